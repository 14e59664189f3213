package app.titles.list

import app.detail.LinkInfo

/**
 * A clicked list row: title clicks fill in only id, watch-later clicks only linkInfo.
 */
data class ClickedItem(val id: Int? = null, val linkInfo: LinkInfo? = null)
