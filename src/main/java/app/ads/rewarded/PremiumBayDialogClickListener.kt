/*
 * Handles a dialog button by logging the rewarded place id, closing the dialog and opening the
 * premium screen with a fixed message resource. The index of the button that was tapped is
 * ignored.
 */
package app.ads.rewarded

import android.app.Activity
import android.content.DialogInterface

import com.sylerel.medical.app.ads.AdsManager
import com.sylerel.medical.app.ui.premiumscreen.PremiumBayActivity
import com.sylerel.medical.app.utils.analytics.TrackerUtils
import com.soft24hours.encyclopedia.dinosaur.books.free.offline.R

class PremiumBayDialogClickListener(
    private val placeRewarded: AdsManager.Companion.Place,
    private val activity: Activity
): DialogInterface.OnClickListener {

    private val premiumBayMessageRes = R.string.BuyEventStartFromRewarded

    override fun onClick(
        dialog: DialogInterface,
        i1: Int
    ) {
        // The event is logged before the dialog closes and the new screen starts.
        TrackerUtils.rewarded_ads_dialog_premium_bay(placeRewarded.id);
        dialog.dismiss()
        PremiumBayActivity.startPremiumBayActivity(premiumBayMessageRes, activity)
    }
}
