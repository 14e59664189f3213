package app.util2

import androidx.appcompat.widget.SearchView
import com.appodeal.ads.adapters.iab.unified.i_2
import java.util.Timer

class SearchQueryListener(private val state: SearchState) : SearchView.OnQueryTextListener {
    override fun onQueryTextChange(newText: String): Boolean {
        // Each change cancels the previous timer, so the task runs only after 300 ms without
        // typing.
        state.debounceTimer?.cancel()
        state.debounceTimer = Timer()
        state.query = newText.toString()

        state.debounceTimer?.schedule(i_2(state, 1), 300)
        return true
    }

    override fun onQueryTextSubmit(query: String): Boolean {
        return true
    }
}
