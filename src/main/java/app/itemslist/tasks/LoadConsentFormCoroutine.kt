/*
 * Starts loading the consent form, with a separate ConsentFormLoadListener for the success and the
 * failure callback.
 */
package app.itemslist.tasks

import com.google.android.ump.UserMessagingPlatform
import com.sylerel.medical.app.ui.mainscreen.ItemsListActivity

internal fun loadConsentForm(activity: ItemsListActivity) {
    UserMessagingPlatform.loadConsentForm(
        activity,
        ConsentFormLoadListener(activity),
        ConsentFormLoadListener(activity)
    )
}
