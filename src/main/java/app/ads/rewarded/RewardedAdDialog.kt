/*
 * Builds and shows a non-cancelable dialog with three buttons that offers a rewarded ad for a
 * placement. Its texts come from the app component's remote strings. Button clicks go to listener
 * objects that hold the callbacks. An analytics event carrying the placement id is sent just
 * before the dialog is shown.
 */
package app.ads.rewarded

import android.app.Activity
import androidx.appcompat.app.AlertDialog
import com.sylerel.medical.app.ads.RewardedDialogCancelListener
import com.sylerel.medical.app.ads.AdsManager
import com.sylerel.medical.app.ads.adsnetworks.base.RewardItem
import com.sylerel.medical.app.application.MyApplication
import com.sylerel.medical.app.utils.analytics.TrackerUtils
import com.soft24hours.encyclopedia.dinosaur.books.free.offline.R

object RewardedAdDialog {
    @JvmStatic
    fun showRewardedAdDialog(
        activity: Activity,
        placeRewarded: AdsManager.Companion.Place,
        messageRes: Int,
        titleRes: Int,
        onError: Function1<String, Unit>,
        onNegativeClose: Function0<Unit>,
        onRewarded: Function1<RewardItem, Unit>,
        onAdDismissIfRewarded: Function0<Unit>
    ) {
        val builder = AlertDialog.Builder(activity)

        val context = MyApplication.appContext
        val settings = io.sentry.hints.j_2.h().getAppComponent()
        // remoteStrings resolves every text in the dialog, including the title, message and all
        // three button labels.
        val remoteStrings = settings.remoteStrings

        builder
            .setMessage(remoteStrings.getLocalizedString(messageRes))
            .setTitle(remoteStrings.getLocalizedString(titleRes))

        // The positive listener receives every callback except onNegativeClose, which only the
        // negative listener gets.
        builder.setPositiveButton(
            remoteStrings.getLocalizedString(R.string.scanner_active_rewarded_ads_ok),
            RewardedAdsDialogClickListener(placeRewarded, activity, onAdDismissIfRewarded, onError, onRewarded))

        builder.setNegativeButton(
            remoteStrings.getLocalizedString(R.string.scanner_active_rewarded_ads_cancel),
            RewardedDialogCancelListener(placeRewarded, onNegativeClose, 1)
        )

        builder.setNeutralButton(
            remoteStrings.getLocalizedString(R.string.scanner_active_rewarded_ads_bay_premium),
            PremiumBayDialogClickListener(placeRewarded, activity))

        // With cancelable turned off, a back press or an outside touch cannot close the dialog, so
        // one of the three buttons must be used.
        builder.setCancelable(false)
        val dialog = builder.create()
        // The show listener is attached before show(), so it runs when the dialog appears, and by
        // then the dialog's buttons exist.
        dialog.setOnShowListener(DialogButtonColorListener(dialog, settings))

        TrackerUtils.rewarded_ads_dialog_show(placeRewarded.id)

        dialog.show()
    }
}
