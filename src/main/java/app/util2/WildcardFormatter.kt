/*
 * Formats a search string by kind: kinds 0 and 1 append an asterisk, and any other kind wraps the
 * string in double quotes.
 */
package app.util2

class WildcardFormatter(private val kind: Int) : (String) -> CharSequence {
    companion object {
        val WILDCARD_SUFFIX = WildcardFormatter(0)
        val WILDCARD_SUFFIX_EXTRA = WildcardFormatter(1)
        val QUOTE_WRAP = WildcardFormatter(2)
    }

    override fun invoke(s: String): CharSequence {
        return when (kind) {
            0, 1 -> "$s*"
            else -> "\"$s\""
        }
    }
}
