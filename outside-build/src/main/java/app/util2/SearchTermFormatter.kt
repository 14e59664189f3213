/*
 * Builds a prefix search pattern from a term: the kind code may pick an h0_2 processor, whose b
 * object takes the term, is stepped a times and then yields its buffered text. The result always
 * ends with an asterisk.
 */
package app.util2

import w4.h0_2
import w7.a_2

/**
 * Passes the term through the text processor selected by [kind], if any, then appends a wildcard.
 */
class SearchTermFormatter(private val kind: Int) : (Any?) -> String {
    override fun invoke(o: Any?): String {
        var str = o as String
        // Kinds not listed here get no processor, so the term passes through unchanged before the
        // asterisk.
        val processor: h0_2? = when (kind) {
            1 -> h0_2(18, null)
            2 -> h0_2(5, null)
            3 -> h0_2(8, null)
            4 -> h0_2(16, null)
            5 -> h0_2(7, null)
            6 -> h0_2(13, null)
            7 -> h0_2(19, null)
            10 -> h0_2(20, null)
            13 -> h0_2(21, null)
            14 -> h0_2(14, null)
            else -> null
        }

        if (processor != null) {
            (processor.b as a_2).k(str)
            for (i in 0 until processor.a) {
                (processor.b as a_2).p()
            }
            val buffer = processor.b as a_2
            str = buffer.a.toString()
            // Emptying the buffer keeps this term's text out of any later read of the same object.
            buffer.a = StringBuffer()
        }

        return "$str*"
    }
}
