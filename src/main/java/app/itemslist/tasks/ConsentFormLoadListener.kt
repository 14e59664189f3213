/*
 * Handles the outcome of loading a consent form for ItemsListActivity. A load error is reported to
 * onConsentFormFailed with its code and a built text. A loaded form is shown with a
 * ConsentFormDismissListener only when the activity's consent status is REQUIRED; otherwise
 * onConsentFormFailed gets two nulls.
 */
package app.itemslist.tasks

import com.google.android.ump.ConsentForm
import com.google.android.ump.ConsentInformation
import com.google.android.ump.FormError
import com.google.android.ump.UserMessagingPlatform
import com.sylerel.medical.app.ui.mainscreen.ItemsListActivity

internal class ConsentFormLoadListener(private val activity: ItemsListActivity) :
    UserMessagingPlatform.OnConsentFormLoadSuccessListener,
    UserMessagingPlatform.OnConsentFormLoadFailureListener {
    // Ошибка загрузки формы
    override fun onConsentFormLoadFailure(formError: FormError) {
        // The text starts with a quote and a newline and keeps the literal's leading spaces on
        // each line.
        val message = "\"\n" +
                "                    UserMessagingPlatform.loadConsentForm load failed. errorCode=${formError.errorCode}\n" +
                "                    message: ${formError.message}\n" +
                "                    "
        activity.onConsentFormFailed(formError.errorCode, message)
    }

    // Успешная загрузка формы
    override fun onConsentFormLoadSuccess(consentForm: ConsentForm) {
        //Получаем информацию о согласии на рекламу
        val consentInformation = activity.consentInformation
        if (consentInformation.consentStatus
            == ConsentInformation.ConsentStatus.REQUIRED
        ) {
            consentForm.show(activity, ConsentFormDismissListener(activity))
        } else {
            activity.onConsentFormFailed(null, null)
        }
    }
}
