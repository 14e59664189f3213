package app.detail

import android.view.View

suspend fun hideImageCoroutine(fragment: DetailActivity2) {
    // The !! throws when headerImage has not been set.
    fragment.headerImage!!.visibility = View.GONE
}
