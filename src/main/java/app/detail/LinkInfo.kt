/*
 * Holds one link's id, URLs, preview type, abstract text and main image.
 */
package app.detail

data class LinkInfo(
    val id: Int,
    val linkUrl: String,
    val type: PreviewType,
    val abstractText: String,
    val mainImage: String,
    val externalUrl: String
)
