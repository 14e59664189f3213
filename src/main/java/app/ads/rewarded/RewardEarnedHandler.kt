/*
 * Wraps a reward callback so that each earned reward is first logged with the place id and then
 * passed on unchanged.
 */
package app.ads.rewarded

import com.sylerel.medical.app.ads.AdsManager
import com.sylerel.medical.app.ads.adsnetworks.base.RewardItem
import com.sylerel.medical.app.utils.analytics.TrackerUtils

class RewardEarnedHandler(
    val place: AdsManager.Companion.Place,
    val onRewardedCallback: (RewardItem) -> Unit
): (RewardItem) -> Unit {

    override fun invoke(rewardItem: RewardItem) {
        TrackerUtils.rewarded_ads_success(place.id);
        onRewardedCallback(rewardItem)
    }

}
