/*
 * The positive-button handler of the privacy policy dialog: it sets the consent flag, saves,
 * dismisses and continues.
 */
package app.itemslist.tasks

import android.content.DialogInterface
import com.sylerel.medical.app.data.models.PrefsWriter
import com.sylerel.medical.app.data.models.StaticData

/** Accepting the privacy policy is remembered, so the dialog is not shown again, and the screen goes on. */
internal class PrivacyPolicyAcceptListener(
    private val activity: MainScreenBaseActivity,
    private val onAccepted: () -> Unit
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        StaticData.isConsentPrivacyPolicy = true
        PrefsWriter(activity, 1).run()
        dialog.dismiss()
        // onAccepted is called last, once the consent flag is set and saved.
        onAccepted()
    }
}
