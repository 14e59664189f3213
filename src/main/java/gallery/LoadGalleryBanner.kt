/*
 * Loads a banner ad into the gallery screen's ad frame, and falls back to a sponsored label and a
 * cross-promo banner when the ads manager returns no banner. loadGalleryBanner finds the frame on
 * the main thread and clears it. It then requests a banner, stores it in adsBanner and shows it
 * with the event's message. The show and failure callbacks post a tagged GalleryAdsEvent to the
 * app event bus once the activity is resumed.
 */
package gallery

import app.ads.AppEventBus
import app.ads.GalleryAdsEvent
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import com.sylerel.medical.app.ads.AdsManager
import com.sylerel.medical.app.ui.galleryscreen.GalleryActivity
import com.soft24hours.encyclopedia.dinosaur.books.free.offline.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.withContext
import app.util.Strings

suspend fun GalleryActivity.loadGalleryBanner(event: GalleryAdsEvent) {
    try {
        val container = withContext(Dispatchers.Main) {
            findViewById<ViewGroup?>(R.id.adFrame)
        }

        // Without an ad frame the load stops before adsBanner is replaced.
        if (container == null) {
            return
        }

        // The frame is emptied and the previous banner is detached before a new one is requested,
        // so no old banner stays in the container.
        withContext(Dispatchers.Main) {
            container.removeAllViews()
            adsBanner?.removeFromParent(container)
        }

        // The callback posts its event on a background dispatcher, and only after the activity
        // reaches the resumed state.
        adsBanner = AdsManager.adsManagerInstance.getBanner(this@loadGalleryBanner, container) {
            lifecycleScope.launchWhenResumed {
                withContext(Dispatchers.Default) {
                    AppEventBus.getInstance().post(GalleryAdsEvent(Strings.concatTwo(tag, " - onShowAds  - after delay")))
                }
            }
        }
        if (adsBanner != null) {
            withContext(Dispatchers.Main) {
                adsBanner?.show(this@loadGalleryBanner, event.message)
            }
        } else {
            // When the ads manager returns a null banner, the cross-promo fallback runs.
            withContext(Dispatchers.Default) {
                loadAdConfig()
            }
        }
    } finally {
        // Final step that still runs when the coroutine was cancelled
        withContext(NonCancellable) { }
    }
}

fun GalleryActivity.logShowAdsFailed() {
    lifecycleScope.launchWhenResumed {
        withContext(Dispatchers.Default) {
            AppEventBus.getInstance().post(GalleryAdsEvent(Strings.concatTwo(tag, " - onShowAdsFailed  - after delay")))
        }
    }
}

/**
 * No banner came: shows the sponsored label and a cross-promo banner in the ad frame; if that fails too, the
 * failure is logged and ads are asked for again.
 */
suspend fun GalleryActivity.loadAdConfig() {
    val container = withContext(Dispatchers.Main) { findViewById<ViewGroup?>(R.id.adFrame) } ?: return
    showSponsoredText()
    AdsManager.showCrossPromoBanner(this, container) { logShowAdsFailed() }
}
