/*
 * Debounces SearchView typing. Each change cancels the pending timer, stores the text in
 * SearchState and schedules CallbackRunner on the UI thread after 300 ms, so only the last change
 * in a burst runs.
 */
package app.util2

import androidx.appcompat.widget.SearchView
import app.task2.CallbackRunner
import java.util.Timer
import kotlin.concurrent.timerTask

class SearchQueryListener(private val state: SearchState) : SearchView.OnQueryTextListener {
    override fun onQueryTextChange(newText: String): Boolean {
        state.debounceTimer?.cancel()
        state.debounceTimer = Timer()
        state.query = newText.toString()

        state.debounceTimer?.schedule(timerTask { state.activity.runOnUiThread(CallbackRunner(state, 22)) }, 300)
        return true
    }

    /**
     * Submit is consumed without any further action.
     */
    override fun onQueryTextSubmit(query: String): Boolean {
        return true
    }
}
