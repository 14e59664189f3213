/*
 * Same sequence for a url: wait dialog first, then an interstitial whose callback opens the detail
 * screen when resumed.
 */
package app.itemslist.tasks

import androidx.lifecycle.lifecycleScope
import com.sylerel.medical.app.ads.AdsManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ShowInterstitialThenOpenUrl(val activity: MainScreenBaseActivity, val url: String) {
    suspend fun run(){
        withContext(Dispatchers.Main.immediate) { activity.showWaitDialogCoroutine() }

        // The url action, not this class, dismisses the wait dialog.
        AdsManager.adsManagerInstance.showInterstitialAds(
            activity, { activity.lifecycleScope.launchWhenResumed { OpenDetailUrlAction(activity, url).run() } }
        )
    }
}
