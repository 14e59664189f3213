package app.detail

import android.view.View

suspend fun hideImageCoroutine(fragment: BaseActivity) {
    // The !! throws when headerImage has not been set.
    fragment.headerImage!!.visibility = View.GONE
}
