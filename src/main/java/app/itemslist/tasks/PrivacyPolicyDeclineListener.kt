/*
 * The negative-button handler: dismissing before finish keeps the dialog from outliving the
 * finishing activity's window.
 */
package app.itemslist.tasks

import android.content.DialogInterface

/** Declining the privacy policy closes the screen. */
internal class PrivacyPolicyDeclineListener(private val activity: MainScreenBaseActivity) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
        activity.finish()
    }
}
