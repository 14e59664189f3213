/*
 * Relays Play split-install session updates to the splash activity. Download and install progress
 * go to its progress view, and a finished install continues through applyLanguage. A cancel does
 * too when the current language is already installed. Failures become toasts, and a confirmation
 * request opens the Play dialog, whose result returns to SplashActivity.onActivityResult.
 */
package app.splash

import android.content.IntentSender
import com.google.android.play.core.splitinstall.SplitInstallSessionState
import com.google.android.play.core.splitinstall.SplitInstallStateUpdatedListener
import com.google.android.play.core.splitinstall.model.SplitInstallErrorCode
import com.google.android.play.core.splitinstall.model.SplitInstallSessionStatus
import com.sylerel.medical.app.data.models.StaticData
import com.soft24hours.encyclopedia.dinosaur.books.free.offline.R

class SplitStateListener(val activity: SplashActivity) : SplitInstallStateUpdatedListener {
    override fun onStateUpdate(state: SplitInstallSessionState) {
        // Uses the session's first language if it has one, else the saved language; only the
        // INSTALLED branch reads it.
        var lang = StaticData.lang
        if (state.languages().isNotEmpty()) {
            lang = state.languages()[0]
        }

        when (state.status()) {
            SplitInstallSessionStatus.DOWNLOADING -> {
                val totalBytes = state.totalBytesToDownload()
                val progress = state.bytesDownloaded()

                // Update progress
                if (totalBytes > 0) {
                    // Example: 2,500,000 of 10,000,000 bytes gives 25. The check above skips
                    // updates while the total is still zero.
                    activity.showProgress(
                        (progress.toDouble() / totalBytes * 100).toInt(),
                        activity.getString(R.string.load_lang_resources)
                    )
                }
            }

            SplitInstallSessionStatus.INSTALLING -> {
                val totalBytes = state.totalBytesToDownload()
                val progress = state.bytesDownloaded()

                // Same percentage formula, without the zero-total check used while downloading.
                activity.showProgress(
                    (progress.toDouble() / totalBytes * 100).toInt(),
                    activity.getString(R.string.installing_lang_resources)
                )
            }

            SplitInstallSessionStatus.INSTALLED -> {
                activity.applyLanguage(lang)
            }

            // A network error gets its own message; any other code is shown as part of the text.
            SplitInstallSessionStatus.FAILED -> if (state.errorCode() == SplitInstallErrorCode.NETWORK_ERROR) {
                activity.showToast("To download resources you need to enable Internet.")
            } else {
                activity.showToast(
                    String.format(
                        "Error:%s for instaling lang",
                        state.errorCode()
                    )
                )
            }

            // Mirrors the cancel branch of onActivityResult, but leaves images_offline unchanged.
            SplitInstallSessionStatus.CANCELED -> if (activity.splitInstallManager!!.installedLanguages.contains(
                    StaticData.lang
                )
            ) {
                activity.applyLanguage(StaticData.lang)
            } else {
                activity.showToast("To run the program you need to download resources. Reopen the program to download resources.")
            }

            // The dialog reports back under the activity's request code; if the intent cannot be
            // sent, the exception's message is shown as a toast.
            SplitInstallSessionStatus.REQUIRES_USER_CONFIRMATION -> try {
                activity.splitInstallManager!!.startConfirmationDialogForResult(
                    state, activity, activity.requestCode
                )
            } catch (e: IntentSender.SendIntentException) {
                activity.showSendIntentError(e)
            }

            else -> {}
        }
    }
}
