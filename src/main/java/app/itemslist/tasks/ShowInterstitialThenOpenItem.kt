/*
 * Shows the wait dialog, then an interstitial whose callback opens the item once the activity is
 * resumed.
 */
package app.itemslist.tasks

import com.sylerel.medical.app.ads.AdsManager
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ShowInterstitialThenOpenItem(val itemId: Int, val activity: MainScreenBaseActivity) {
    suspend fun run(){
        // showNow must run on the main thread; immediate avoids a redispatch when already there.
        withContext(Dispatchers.Main.immediate) { ShowWaitDialogItem(activity).run() }

        AdsManager.adsManagerInstance.showInterstitialAds(
            activity, { activity.lifecycleScope.launchWhenResumed { OpenDetailByIdAction(itemId, activity).run() } }
        )
    }
}
