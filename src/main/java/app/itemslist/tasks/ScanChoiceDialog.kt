/*
 * Records a select-scan analytics event and then shows an alert dialog that asks whether to scan
 * online or offline. The positive button is wired to the online callback and the negative button
 * to the offline one.
 */
package app.itemslist.tasks

import android.app.Activity
import android.app.Dialog
import androidx.appcompat.app.AlertDialog
import com.sylerel.medical.app.utils.analytics.TrackerUtils

internal fun showScanChoiceDialog(activity: Activity, onClickOnline: () -> Unit, onClickOffline: () -> Unit) {
    TrackerUtils.showSelectScanDialog()
    val builder = AlertDialog.Builder(activity)
    builder.setMessage(com.soft24hours.encyclopedia.dinosaur.books.free.offline.R.string.select_scan_text)
        .setTitle(com.soft24hours.encyclopedia.dinosaur.books.free.offline.R.string.select_scan_title)
    // Each DialogButtonListener runs its callback and then closes the dialog, so the caller does
    // not need to dismiss it.
    builder.setPositiveButton(com.soft24hours.encyclopedia.dinosaur.books.free.offline.R.string.select_scan_online, DialogButtonListener({ onClickOnline() }, 0))
    builder.setNegativeButton(com.soft24hours.encyclopedia.dinosaur.books.free.offline.R.string.select_scan_offline, DialogButtonListener({ onClickOffline() }, 1))
    val dialog: Dialog = builder.create()
    dialog.show()
}
