/*
 * Handles the consent form being closed: a reported error goes to the activity's failure handler
 * with its code and text, otherwise the ad personalization setting is updated from the current
 * consent status and ads are requested once the activity is resumed.
 */
package app.itemslist.tasks

import androidx.lifecycle.lifecycleScope
import app.ads.AdsShowRequest
import com.google.android.ump.ConsentForm
import com.google.android.ump.ConsentInformation
import com.google.android.ump.FormError
import com.sylerel.medical.app.ads.AdsManager
import com.sylerel.medical.app.ui.mainscreen.ItemsListActivity

internal class ConsentFormDismissListener(
    private val activity: ItemsListActivity
): ConsentForm.OnConsentFormDismissedListener {

    override fun onConsentFormDismissed(consentFormError: FormError?) {
        if (consentFormError != null) {
            // Consent form error.
            val error = consentFormError.errorCode
            val message = """"
                            UserMessagingPlatform.loadConsentForm show failed. errorCode=${consentFormError.errorCode}
                            message: ${consentFormError.message}
                            """
            activity.onConsentFormFailed(error, message)
        } else {
            // Ads are marked non-personalized for every consent status except OBTAINED.
            AdsManager.adsManagerInstance
                .setNonPersonalizedAdsStatus(activity.applicationContext, activity.consentInformation.consentStatus != ConsentInformation.ConsentStatus.OBTAINED)

            // Waits until the activity is resumed, so ads are not shown while the screen is in the
            // background.
            activity.lifecycleScope.launchWhenResumed { activity.onShowAds(AdsShowRequest()) }
        }
    }
}
