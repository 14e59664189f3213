/*
 * Blocking dialog whose only content is a ProgressBar built in onCreateDialog.
 */
package app.detail

import android.app.Dialog
import android.os.Bundle
import android.widget.ProgressBar
import androidx.fragment.app.DialogFragment

/**
 * The "please wait" spinner shown while an interstitial ad runs before a link or the gallery opens.
 */
class WaitDialogFragment : DialogFragment() {
    init {
        // Back presses and outside taps cannot close it, so only code dismisses it.
        isCancelable = false
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        Dialog(requireContext()).apply { setContentView(ProgressBar(context)) }
}
