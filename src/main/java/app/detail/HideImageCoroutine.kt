/*
 * Hides the activity's header image; throws if headerImage is null.
 */
package app.detail

import android.view.View

suspend fun hideImageCoroutine(activity: BaseDetailActivity) {
    activity.headerImage!!.visibility = View.GONE
}
