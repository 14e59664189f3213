/*
 * Other kinds ignore the click. The form is loaded afresh on every click, and failed runs for a
 * load error or a show error, while a show that ends without an error reports nothing.
 */
package about

import android.view.View
import com.google.android.ump.FormError
import com.google.android.ump.UserMessagingPlatform
import com.sylerel.medical.app.ui.aboutscreen.AboutActivity
import com.sylerel.medical.app.utils.analytics.TrackerUtils

/**
 * Click actions of the about screen; kind 8 ("Consent Form") loads the ad-consent form and shows it
 * again, so the user can change the choice. A failure is tracked like the main screen's.
 */
class ConsentFormClickListener(private val activity: AboutActivity, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        if (kind == 8) {
            UserMessagingPlatform.loadConsentForm(activity, { form ->
                form.show(activity) { error -> error?.let { failed(it) } }
            }, { error -> failed(error) })
        }
    }

    private fun failed(error: FormError) = TrackerUtils.consent_form_failed(error.errorCode, error.message)
}
