/*
 * Runnable that calls the ad's c with an impression when kind is 0, and a click for any other
 * kind.
 */
package ads

import com.ironsource.mediationsdk.ads.nativead.LevelPlayNativeAd
import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo

class NativeAdEventTask(
    val ad: LevelPlayNativeAd,
    val info: AdInfo,
    val kind: Int
) : Runnable {

    override fun run() {
        when (kind) {
            0 -> {
                ad.c?.onAdImpression(ad, info)
            }
            else -> {
                ad.c?.onAdClicked(ad, info)
            }
        }
    }
}
