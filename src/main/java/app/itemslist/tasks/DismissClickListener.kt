/*
 * Dismisses the dialog on any click; mode 0 and every other mode take the same action.
 */
package app.itemslist.tasks

import android.content.DialogInterface

internal class DismissClickListener(private val mode: Int) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        when (mode) {
            0 -> {
                dialog.dismiss()
            }

            else -> {
                dialog.dismiss()
            }
        }
    }
}
