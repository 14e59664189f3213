/*
 * Makes the sponsoredText view visible. The cast throws if that id is missing or its view is not a
 * TextView.
 */
package app.detail

import android.view.View
import android.widget.TextView
import com.sylerel.medical.app.ui.detailscreen.DetailActivity
import com.soft24hours.encyclopedia.dinosaur.books.free.offline.R

suspend fun showSponsoredTextCoroutine(activity: DetailActivity) {
    val v = activity.findViewById<View>(R.id.sponsoredText)
    (v as TextView).setVisibility(View.VISIBLE)
}
