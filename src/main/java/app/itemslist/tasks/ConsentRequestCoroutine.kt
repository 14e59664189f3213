/*
 * Fetches the consent information for the activity, stores it in the activity's
 * consentInformation, and requests an update whose result goes to a ConsentInfoListener.
 */
package app.itemslist.tasks

import com.google.android.ump.ConsentRequestParameters
import com.google.android.ump.UserMessagingPlatform
import com.sylerel.medical.app.ui.mainscreen.ItemsListActivity

suspend fun ItemsListActivity.consentRequestCoroutine() {
    // This must be assigned before the request, because the listener's success path reads
    // activity.consentInformation.
    consentInformation = UserMessagingPlatform.getConsentInformation(this)
    val params = ConsentRequestParameters
        .Builder()
        .setTagForUnderAgeOfConsent(false)
        .build()

    consentInformation.requestConsentInfoUpdate(
        this, params, ConsentInfoListener(this),
        ConsentInfoListener(this)
    )
}
