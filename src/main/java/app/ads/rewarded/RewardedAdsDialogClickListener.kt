/*
 * Handles the dialog's show-ad button: it logs the tap, asks the shared ads manager for a rewarded
 * ad and shows it. Earned rewards go through RewardEarnedHandler, and failures go to onError.
 */
package app.ads.rewarded

import android.app.Activity
import android.content.DialogInterface

import com.sylerel.medical.app.ads.AdsManager
import com.sylerel.medical.app.ads.adsnetworks.base.RewardItem
import com.sylerel.medical.app.utils.analytics.TrackerUtils
import com.soft24hours.encyclopedia.dinosaur.books.free.offline.R

class RewardedAdsDialogClickListener(
    private val placeRewarded: AdsManager.Companion.Place,
    private val activity: Activity,
    private val onAdDismissIfRewarded : () -> Unit,
    private val onError: (String) -> Unit,
    private val onRewarded : (RewardItem) -> Unit
) : DialogInterface.OnClickListener {

    private val notShowingMessageRes = R.string.not_showing_rewarded_ads

    override fun onClick(
        dialog: DialogInterface,
        i: Int
    ) {
        TrackerUtils.rewarded_ads_dialog_show_ads(placeRewarded.id);
        val rewardedAds = AdsManager.adsManagerInstance.getRewardedAds()
        // show returns a nullable Boolean, so a missing ad object, false or null all count as
        // failure. The error text comes from a string resource.
        if (rewardedAds?.show(activity, RewardEarnedHandler(placeRewarded, onRewarded), onAdDismissIfRewarded) != true) {
            val errorMessage = activity.getString(notShowingMessageRes)
            onError(errorMessage)
        }

        // The dialog is closed whether the ad showed or not.
        dialog.dismiss()

    }
}
