package app.titles.list

import app.detail.LinkInfo

/**
 * Both fields are optional. Title clicks fill in only id.
 */
data class IdType(val id: Int? = null, val linkInfo: LinkInfo? = null)
