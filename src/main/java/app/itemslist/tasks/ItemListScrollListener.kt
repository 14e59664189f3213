/*
 * Scroll listener for the item list that does two things. On any scroll state change while the
 * activity is resumed, it hides the soft keyboard opened from the search view. On every scroll, it
 * passes the deltas on to a Glide RecyclerView preloader so images for rows coming into view start
 * loading early.
 */
package app.itemslist.tasks

import android.view.inputmethod.InputMethodManager
import com.bumptech.glide.integration.recyclerview.RecyclerViewPreloader

internal class ItemListScrollListener(
    private val activity: MainScreenBaseActivity,
    private val preloader: RecyclerViewPreloader<*>
) : androidx.recyclerview.widget.RecyclerView.OnScrollListener() {

    override fun onScrollStateChanged(recyclerView: androidx.recyclerview.widget.RecyclerView, newState: Int) {
        // Outside the resumed state, the keyboard is left alone.
        if (activity.lifecycle.currentState == androidx.lifecycle.Lifecycle.State.RESUMED) {
            val imm = activity.getSystemService("input_method") as InputMethodManager
            val searchView = activity.searchView
            // Without a search view there is no window token to hide the keyboard from, so the
            // step is skipped.
            if (searchView != null) {
                try {
                    imm.hideSoftInputFromWindow(searchView.windowToken, 0)
                } catch (e: Exception) {
                    io.sentry.hints.j_2.l()
                    // The failure is logged with the class and method names instead of being
                    // thrown out of the scroll callback.
                    app.util2.Logger2.logErrorWithCause("BaseItemListActivity", "onScrollStateChanged", e)
                }
            }
        }
    }

    override fun onScrolled(recyclerView: androidx.recyclerview.widget.RecyclerView, dx: Int, dy: Int) {
        // The preloader uses each dx and dy to work out which positions to load next.
        preloader.onScrolled(recyclerView, dx, dy)
    }
}
