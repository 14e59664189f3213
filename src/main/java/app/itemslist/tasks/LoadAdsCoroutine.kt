/*
 * Shows the items list banner ad. It fires an in-app messaging trigger, clears the ad frame,
 * initialises the ads manager and asks it for a banner. If a banner helper comes back,
 * AdsBannerTask runs on the main thread; otherwise ItemsListAdsLoader takes over. When the
 * activity has no ad frame, nothing runs after the trigger. In every case the finally block logs a
 * finish message if logging is enabled.
 */
package app.itemslist.tasks

import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import app.util2.Logger2
import com.google.firebase.inappmessaging.FirebaseInAppMessaging
import com.sylerel.medical.app.ads.AdsManager
import com.sylerel.medical.app.ui.mainscreen.ItemsListActivity
import com.soft24hours.encyclopedia.dinosaur.books.free.offline.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

suspend fun ItemsListActivity.loadAdsCoroutine() {
    try {
        FirebaseInAppMessaging.getInstance().triggerEvent("mainScreenShowAdsTrigger")

        // View lookup and view changes run on the main dispatcher; the immediate variant skips the
        // redispatch when the code is already on the main thread.
        val adFrame = withContext(Dispatchers.Main.immediate) { findViewById<ViewGroup>(R.id.adFrame) }
        if (adFrame != null) {
            withContext(Dispatchers.Main.immediate) { adFrame.removeAllViews() }
            val adsManager: AdsManager = AdsManager.adsManagerInstance

            adsManager.init(this)

            // The lambda given to getBanner runs LifecycleLaunchAction with 0 on the main thread,
            // inside the activity's lifecycle scope.
            adsBannerHelper = adsManager.getBanner(this,
                adFrame, {
                    lifecycleScope.launch {
                        withContext(Dispatchers.Main.immediate) {
                            LifecycleLaunchAction(this@loadAdsCoroutine, 0)()
                        }
                    }
                })

            if (adsBannerHelper == null) {
                // no banner available: continue with the next loading step
                ItemsListAdsLoader(this).load()
            } else {
                withContext(Dispatchers.Main.immediate) { AdsBannerTask(this@loadAdsCoroutine).run() }
            }
        }
    } finally {
        // NonCancellable lets the log step run even when the coroutine has been cancelled.
        withContext(NonCancellable) {
            if (Logger2.logLevel > 0)
                Logger2.d(logTag, "loadAds(): finished;")
        }
    }
}
