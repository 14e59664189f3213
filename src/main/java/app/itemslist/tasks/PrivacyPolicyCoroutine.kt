/*
 * Asks the user to accept the privacy policy before the app goes on. When StaticData already
 * records consent, onAccepted runs at once. Otherwise a dialog shows the HTML from the
 * privacy.html asset, with accept and decline buttons wired to their listeners.
 */
package app.itemslist.tasks

import android.text.Html
import android.text.method.LinkMovementMethod
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import app.ads.readAssetAsString
import com.sylerel.medical.app.data.models.StaticData
import com.soft24hours.encyclopedia.dinosaur.books.free.offline.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun MainScreenBaseActivity.privacyPolicyCoroutine(onAccepted: () -> Unit) {
    // A finishing activity gets no dialog, and onAccepted is not called.
    if (isFinishing) return
    val isConsentPrivacyPolicy: Boolean = StaticData.isConsentPrivacyPolicy
    if (isConsentPrivacyPolicy) {
        onAccepted()
        return
    }

    val sb: AlertDialog.Builder = AlertDialog.Builder(this)
    sb.setMessage(Html.fromHtml(readAssetAsString(this, "privacy.html")))
        .setTitle(R.string.privacy_policy_dialog_title)
    sb.setPositiveButton(
        R.string.privacy_policy_dialog_ok,
        PrivacyPolicyAcceptListener(this, onAccepted)
    )
    sb.setNegativeButton(
        R.string.privacy_policy_dialog_cancel,
        PrivacyPolicyDeclineListener(this)
    )
    // Back presses and outside taps cannot dismiss the dialog, so the user must pick a button.
    sb.setCancelable(false)
    withContext(Dispatchers.Main.immediate) {
        val privacyPolicyDlg: AlertDialog = sb.create()
        privacyPolicyDlg.show()
        // The message view exists only after show, so links in the HTML become clickable only at
        // this point.
        privacyPolicyDlg.findViewById<TextView?>(android.R.id.message)
            ?.setMovementMethod(LinkMovementMethod.getInstance())
    }
}
