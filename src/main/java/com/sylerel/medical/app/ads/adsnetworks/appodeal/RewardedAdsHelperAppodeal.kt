/*
 * Adapts Appodeal rewarded video to the app's rewarded-ad interface. The constructor registers
 * callbacks that react only to load failure, which is tracked before the fallback lambda is
 * invoked. show checks whether a rewarded video is loaded, stores the caller's lambdas, installs a
 * full callback set and asks the SDK to show under the placement name. Registration goes through a
 * static Appodeal setter, so each set installed here replaces the one before it.
 */
package com.sylerel.medical.app.ads.adsnetworks.appodeal

import android.app.Activity
import com.appodeal.ads.Appodeal
import com.appodeal.ads.RewardedVideoCallbacks
import com.sylerel.medical.app.ads.AdsConst.AD_FORMAT
import com.sylerel.medical.app.ads.AdsConst.NETWORKS
import com.sylerel.medical.app.ads.adsnetworks.base.RewardItem
import com.sylerel.medical.app.ads.adsnetworks.base.RewardedAdsHelper
import com.sylerel.medical.app.utils.analytics.TrackerUtils

/**
 * placementName goes to Appodeal.show; nextAdsNetwork runs on every load failure, before or after
 * a show.
 */
class RewardedAdsHelperAppodeal(
    private val placementName: String,
    private val nextAdsNetwork: () -> Unit
) : RewardedAdsHelper {

    companion object {
        private const val TAG = "RewardedAdsHelperAppodeal"
    }

    /**
     * Both hold the latest show's lambdas and are no-ops until the first successful show.
     */
    private var onRewarded: (RewardItem) -> Unit = {}
    private var onAdDismissed: () -> Unit = {}

    /**
     * Reset on every show and set only after the reward callback, so it decides whether the close
     * triggers dismissal.
     */
    private var isRewarded = false

    init {
        // Registered at once, so a load that fails before any show still hands the slot on; show
        // replaces these with its own.
        Appodeal.setRewardedVideoCallbacks(object : RewardedVideoCallbacks {
            override fun onRewardedVideoFailedToLoad() = loadFailed()

            override fun onRewardedVideoLoaded(isPrecache: Boolean) {}
            override fun onRewardedVideoShown() {}
            override fun onRewardedVideoShowFailed() {}
            override fun onRewardedVideoFinished(amount: Double, currency: String) {}
            override fun onRewardedVideoClosed(finished: Boolean) {}
            override fun onRewardedVideoExpired() {}
            override fun onRewardedVideoClicked() {}
        })
    }

    /** A failed load is tracked and hands the slot to the next network. */
    private fun loadFailed() {
        // The failure reason sent to the tracker is a fixed string, not a value from the SDK.
        TrackerUtils.ad_failed_to_load(
            NETWORKS.APPODEAL, AD_FORMAT.REWARDED, "no fil")
        nextAdsNetwork.invoke()
    }

    override fun show(
        activityContext: Activity,
        onRewarded: (RewardItem) -> Unit,
        onAdDismissed: () -> Unit
    ): Boolean {
        isRewarded = false

        // When nothing is loaded, the method returns false without touching the stored lambdas or
        // the callbacks.
        if (Appodeal.isLoaded(Appodeal.REWARDED_VIDEO)) {
            this.onRewarded = onRewarded
            this.onAdDismissed = onAdDismissed

            Appodeal.setRewardedVideoCallbacks(object : RewardedVideoCallbacks {
                override fun onRewardedVideoFinished(amount: Double, currency: String) {
                    // The amount is truncated toward zero, so 2.9 gives 2. The reward lambda runs
                    // before the flag is set.
                    onRewarded.invoke(RewardItem(amount.toInt(), currency))
                    isRewarded = true
                }

                override fun onRewardedVideoLoaded(isPrecache: Boolean) {
                }

                override fun onRewardedVideoFailedToLoad() = loadFailed()

                override fun onRewardedVideoShown() {
                }

                // A show failure is only tracked; it neither hands off to the next network nor
                // calls the dismissal lambda.
                override fun onRewardedVideoShowFailed() {
                    TrackerUtils.ad_show_failed(
                        NETWORKS.APPODEAL, AD_FORMAT.REWARDED, "unknown")
                }

                override fun onRewardedVideoExpired() {
                }

                override fun onRewardedVideoClicked() {
                    TrackerUtils.ad_click_custom(NETWORKS.APPODEAL,AD_FORMAT.REWARDED)
                }

                override fun onRewardedVideoClosed(finished: Boolean) {
                    // A video closed without a reward fires no caller lambda at all. A rewarded
                    // close calls the stored dismissal lambda.
                    if (isRewarded) this@RewardedAdsHelperAppodeal.onAdDismissed.invoke()
                }

            })

            // The result of the SDK's show call is returned as the success flag.
            return Appodeal.show(activityContext, Appodeal.REWARDED_VIDEO, placementName)
        }
        return false
    }
}
