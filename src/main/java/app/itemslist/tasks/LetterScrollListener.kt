/*
 * Scrolls the activity's item list to the section for a tapped index letter, using the adapter's
 * letter-to-position table; "#" jumps to the top.
 */
package app.itemslist.tasks

import androidx.recyclerview.widget.LinearLayoutManager
import java.util.Objects

internal class LetterScrollListener(
    private val activity: MainScreenBaseActivity,
): (String) -> Unit {

    override fun invoke(letter: String) {
        if (letter == "#") {
            val layoutManager: LinearLayoutManager = Objects.requireNonNull(activity.itemsList!!.layoutManager) as LinearLayoutManager
            layoutManager.scrollToPosition(0)
            return
        }

        val itemsAdapter = activity.itemsAdapter
        val letterPositions = itemsAdapter!!.letterIndex.letterPositions
        // Stays 0 when no entry matches, so an unknown letter also scrolls to the top; for example
        // "B" becomes 'b', and with ('b', 12) in the table the list scrolls to 12.
        var pos = 0
        for (letterPosition in letterPositions) {
            if (letter.lowercase(java.util.Locale.ROOT)[0].compareTo(letterPosition.first) == 0) {
                pos = letterPosition.second
                break
            }
        }

        val layoutManager: LinearLayoutManager = Objects.requireNonNull(activity.itemsList!!.layoutManager) as LinearLayoutManager
        layoutManager.scrollToPositionWithOffset(pos, 5)
    }
}
