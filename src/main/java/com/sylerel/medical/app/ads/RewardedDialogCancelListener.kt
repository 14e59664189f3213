/*
 * Dialog click listener that records the rewarded-dialog cancel under place.id. The which argument
 * is ignored, so every button it is set on behaves the same.
 */
package com.sylerel.medical.app.ads

import android.content.DialogInterface
import com.sylerel.medical.app.utils.analytics.TrackerUtils

/**
 * The rewarded-ad dialog's cancel button (kind 1, the only kind used): tracks the cancel for the
 * place, closes the dialog, then runs the caller's close action.
 */
class RewardedDialogCancelListener(
    private val place: AdsManager.Companion.Place,
    private val onNegativeClose: () -> Unit,
    private val kind: Int
) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface, which: Int) {
        TrackerUtils.rewarded_ads_dialog_cancel(place.id)
        // The dialog is dismissed before onNegativeClose runs, so the close action never finds it
        // still on screen.
        dialog.dismiss()
        onNegativeClose()
    }
}
