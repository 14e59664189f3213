/*
 * Colors the dialog's positive, negative and neutral buttons from three remote config values each
 * time the dialog is shown. The dialog given to the constructor is styled, not the one passed to
 * onShow.
 */
package app.ads.rewarded

import android.content.DialogInterface

import androidx.appcompat.app.AlertDialog

import config.remote.RemoteConfigManager

internal class DialogButtonColorListener(
    private val dialog: AlertDialog,
    private val remoteConfig: RemoteConfigManager,
): DialogInterface.OnShowListener {

    /**
     * The buttons are looked up inside onShow because the alert dialog only creates them as it is
     * shown.
     */
    override fun onShow(dialog: DialogInterface?) {
        with(this.dialog) {
            getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(remoteConfig.scannerActiveOkColor)
            getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(remoteConfig.scannerActiveCancelColor)
            getButton(AlertDialog.BUTTON_NEUTRAL).setTextColor(remoteConfig.scannerActiveBayPremiumColor)
        }
    }
}
