/*
 * Pairs a URL with its PreviewType in two read-only properties.
 */
package app.ads

import app.detail.PreviewType

class TypedUrl(val type: PreviewType, val url: String) {

}
