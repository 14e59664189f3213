/*
 * Click listener that runs the given action and then dismisses the dialog, whichever button was
 * pressed and whatever index it was built with.
 */
package app.itemslist.tasks

import android.content.DialogInterface

internal class DialogButtonListener(
    private val action: () -> Unit,
    private val index: Int
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        when (index) {
            0 -> {
                // The action runs first, so it runs while the dialog is still open.
                action()
                dialog.dismiss()
            }
            else -> {
                action()
                dialog.dismiss()
            }
        }
    }
}
