// Stand-in for the Bidon mediation SDK (not served here): the events an adapter emits.
package org.bidon.sdk.adapter

import org.bidon.sdk.ads.Ad
import org.bidon.sdk.logs.analytic.AdValue

sealed class AdEvent {
    class OnReward(ad: Ad, reward: Any?) : AdEvent()
    class PaidRevenue(ad: Ad, adValue: AdValue) : AdEvent()
}
