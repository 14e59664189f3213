/*
 * Posts a newly created AdsShowRequest to the shared AppEventBus instance each time run is called.
 */
package app.itemslist.tasks

import app.ads.AppEventBus
import app.ads.AdsShowRequest
import com.sylerel.medical.app.ui.mainscreen.ItemsListActivity

class PostShowAdsRequest(val activity: ItemsListActivity) {
    suspend fun run(){
        // Posts a fresh request on each call, from Default via PostShowAdsRequestOnDefault.
        AppEventBus.getInstance().post(AdsShowRequest())
    }
}
