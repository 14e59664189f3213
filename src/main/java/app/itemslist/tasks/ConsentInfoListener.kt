/*
 * Handles the result of a consent information update for the items list activity. A failure is
 * passed to the activity as an error code and a text message. A success either loads the consent
 * form or reports a failure with no code or message.
 */
package app.itemslist.tasks

import androidx.lifecycle.lifecycleScope
import com.google.android.ump.ConsentInformation
import com.google.android.ump.FormError
import com.sylerel.medical.app.ui.mainscreen.ItemsListActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ConsentInfoListener(private val activity: ItemsListActivity) :
    ConsentInformation.OnConsentInfoUpdateSuccessListener,
    ConsentInformation.OnConsentInfoUpdateFailureListener {
    override fun onConsentInfoUpdateFailure(formError: FormError) {
        // The raw string keeps its line breaks and indentation, so the message spans several
        // lines.
        val message = """"
                    consentInformation.requestConsentInfoUpdate failed. errorCode=${formError.errorCode}
                    message: ${formError.message}
                    """
        activity.onConsentFormFailed(formError.errorCode, message)
    }

    override fun onConsentInfoUpdateSuccess() {
        val isConsentFormAvailable = activity.consentInformation.isConsentFormAvailable
        if (isConsentFormAvailable) {
            // launchWhenResumed suspends the block until the activity is at least resumed, so the
            // form is not loaded while it is in the background.
            activity.lifecycleScope.launchWhenResumed {
                withContext(Dispatchers.Main) {
                    loadConsentForm(activity)
                }
            }
        } else {
            // A null code and a null message mark the case where no consent form is available.
            activity.onConsentFormFailed(null, null)
        }
    }
}
