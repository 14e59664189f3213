/*
 * Both getters read one pair cached in the companion and shared by all instances; the provider is
 * queried only while the cache is empty.
 */
package app.titles.list

import android.text.Html
import app.provider.ContentTitlesContract
import io.sentry.hints.j_2

/**
 * The A–Z side index of the main title list: "#" for the top, then each first letter once, in list order,
 * with the position of its first title. It is read once from the provider's titles and kept until [clear].
 */
class LetterIndex {
    val sections: Array<String> get() = index().first
    val letterPositions: Iterable<Pair<Char, Int>> get() = index().second

    companion object {
        @Volatile
        private var cached: Pair<Array<String>, List<Pair<Char, Int>>>? = null

        /** Forgets the index, as after a new database is installed. */
        @JvmStatic
        fun clear() {
            cached = null
        }

        private fun index() = cached ?: read().also { cached = it }

        private fun read(): Pair<Array<String>, List<Pair<Char, Int>>> {
            val sections = arrayListOf("#")
            val positions = ArrayList<Pair<Char, Int>>()
            j_2.i().contentResolver.query(ContentTitlesContract.CONTENT_TITLES_URI, null, null, null, null)?.use { c ->
                while (c.moveToNext()) {
                    // Column 1 is the title, possibly with markup. Lowercasing puts a and A under
                    // one letter, and rows whose text is blank are skipped.
                    val first = Html.fromHtml(c.getString(1) ?: "").trim().firstOrNull()?.lowercaseChar() ?: continue
                    // For titles Apple, avocado and Banana this gives sections #, A, B and
                    // positions a at 0, b at 2; digits and symbols get no entry.
                    if (first.isLetter() && positions.none { it.first == first }) {
                        positions.add(first to c.position)
                        sections.add(first.uppercase())
                    }
                }
            }
            return sections.toTypedArray() to positions
        }
    }
}
