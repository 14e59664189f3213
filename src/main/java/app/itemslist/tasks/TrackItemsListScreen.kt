package app.itemslist.tasks

import app.ads.AppEventBus
import app.ads.AdsShowRequest
import com.sylerel.medical.app.ui.mainscreen.ItemsListActivity

class TrackItemsListScreen(val activity: ItemsListActivity) {
    suspend fun run(){
        // Posts a fresh request on each call, from Default via RunTrackingOnDefault.
        AppEventBus.getInstance().post(AdsShowRequest())
    }
}
