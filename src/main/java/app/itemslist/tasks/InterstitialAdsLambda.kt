/*
 * Shows a wait dialog on the main thread, then asks the ads manager for an interstitial. When the
 * ad finishes, the link is opened.
 */
package app.itemslist.tasks

import androidx.lifecycle.lifecycleScope
import com.sylerel.medical.app.ads.AdsManager
import app.detail.LinkInfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class InterstitialAdsLambda(
    val activity: MainScreenBaseActivity,
    val linkInfo: LinkInfo
) {
    suspend fun showInterstitial() {
        withContext(Dispatchers.Main.immediate){
            ShowWaitDialog(activity).run()
        }
        AdsManager.adsManagerInstance.showInterstitialAds(
            activity,
            { activity.lifecycleScope.launchWhenResumed { OpenLinkByType(linkInfo, activity).run() } }
        )
    }
}
