/*
 * A suspend wrapper that sends the activity a new default ads show request.
 */
package app.itemslist.tasks

import app.ads.AdsShowRequest
import com.sylerel.medical.app.ui.mainscreen.ItemsListActivity

class ItemsListShowAdsLambda(val activity: ItemsListActivity) {
    suspend fun show() {
        activity.onShowAds(AdsShowRequest())
    }
}
