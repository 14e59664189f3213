/*
 * Hides the ad close button and the ad frame, then runs the activity's consent-failure handler
 * with no error code or message.
 */
package app.itemslist.tasks

import android.view.ViewGroup
import androidx.core.view.isGone
import com.sylerel.medical.app.ui.mainscreen.ItemsListActivity
import com.soft24hours.encyclopedia.dinosaur.books.free.offline.R

internal fun hideAds(activity: ItemsListActivity) {
    activity.adsCloseView.isGone = true
    activity.findViewById<ViewGroup>(R.id.adFrame).isGone = true
    activity.onConsentFormFailed(null, null)
}
