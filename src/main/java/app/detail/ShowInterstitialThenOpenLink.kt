/*
 * Handles a tapped link: it shows the wait dialog and an interstitial, then runs OpenLinkAction
 * for the pending TypedUrl once the ad flow calls back.
 */
package app.detail

import android.os.SystemClock
import app.ads.TypedUrl
import androidx.lifecycle.lifecycleScope
import com.sylerel.medical.app.ads.AdsManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

class ShowInterstitialThenOpenLink(
    private val pendingAction: TypedUrl,
    private val hostActivity: BaseDetailActivity
) {
    suspend fun run() {
        // The mutex stops two concurrent calls from both passing the time check.
        hostActivity.loadMutex.withLock {
            // At most one interstitial every 3 seconds
            if (SystemClock.elapsedRealtime() - BaseDetailActivity.lastUpdateTime > 3000) {
                // The shared timestamp is set before showing, so the 3 s limit covers every
                // instance.
                BaseDetailActivity.lastUpdateTime = SystemClock.elapsedRealtime()
                // Reached only when strictly more than 3000 ms have passed, so a call exactly 3000
                // ms later is dropped, as in the gallery flow.
                withContext(Dispatchers.Main.immediate) {
                    ShowWaitDialogTask(hostActivity).run()
                }
                // The callback launches on Dispatchers.Main rather than immediate, so the link
                // opens in a later main-thread pass, and only while the activity's scope is alive.
                AdsManager.adsManagerInstance.showInterstitialAds(
                    hostActivity) { hostActivity.lifecycleScope.launch(Dispatchers.Main) { OpenLinkAction(pendingAction, hostActivity).run() } }
            }
        }
    }
}
