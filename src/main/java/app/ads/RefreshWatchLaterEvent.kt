/*
 * Event value whose equals, hashCode and toString use only url; url has no constructor parameter
 * and one fixed initializer, so all instances compare equal.
 */
package app.ads

class RefreshWatchLaterEvent {
    val url: String = ""

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RefreshWatchLaterEvent) return false

        if (url != other.url) return false

        return true
    }

    override fun hashCode(): Int {
        return url.hashCode()
    }

    override fun toString(): String {
        return "EventRefreshWatchLater(url=${url})"
    }
}
