/*
 * Makes the ad close view visible again after hideAds has hidden it.
 */
package app.itemslist.tasks

import androidx.core.view.isVisible
import com.sylerel.medical.app.ui.mainscreen.ItemsListActivity

internal fun showAdsCloseView(activity: ItemsListActivity) {
    activity.adsCloseView.isVisible = true
}
