/*
 * Opens a LinkPreviewSheet for the link's URL, labelled with the host's subtitle, or an empty
 * label when the subtitle is null.
 */
package app.detail

import app.ads.ArticleLink

suspend fun openPreviewSheetCoroutine(link: ArticleLink, host: BaseDetailActivity) {
    val url = link.url
    val nameArticleFrom = host.subtitle.orEmpty()

    val sheet = LinkPreviewSheet().apply {
        this.url = url
        this.nameArticleFrom = nameArticleFrom
    }
    sheet.show(host.getSupportFragmentManager(), "PreviewLinkModalBottomSheet")
}
