/*
 * Holds one immutable preview snapshot: the source article name, the url and the loaded link info,
 * which is null when there is nothing to show. Equality and hashing compare all three fields.
 */
package app.detail

class LinkPreviewState(
    val nameArticleFrom: String,
    val url: String,
    val linkInfo: LinkInfo?,
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LinkPreviewState) return false

        if (nameArticleFrom != other.nameArticleFrom) return false
        if (url != other.url) return false
        if (linkInfo != other.linkInfo) return false

        return true
    }

    override fun hashCode(): Int {
        var result = nameArticleFrom.hashCode()
        result = 31 * result + url.hashCode()
        // A null linkInfo contributes 0 to the hash.
        result = 31 * result + (linkInfo?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "StateLinkPreview(nameArticleFrom=$nameArticleFrom, url=$url, linkInfo=$linkInfo)"
    }


}
