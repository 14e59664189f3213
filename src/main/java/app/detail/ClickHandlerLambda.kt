/*
 * Dispatches one (Any?) callback by kind: 0 and 1 launch coroutines in the sheet's lifecycleScope,
 * which are cancelled with that lifecycle; any other kind forwards a View to clickListener.
 */
package app.detail

import android.view.View
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch

class ClickHandlerLambda(val sheet: LinkPreviewSheet, val kind: Int) : (Any?) -> Unit {
    override fun invoke(arg: Any?) {
        when (kind) {
            0 -> {
                // Each kind expects its own argument type, and a mismatch throws
                // ClassCastException.
                val throwable = arg as Throwable
                sheet.lifecycleScope.launch { showLinkErrorCoroutine(throwable) }
            }
            1 -> {
                val state = arg as LinkPreviewState
                sheet.lifecycleScope.launch { BindClicksJob(sheet, state).execute() }
            }
            else -> sheet.clickListener.onClick(arg as View)
        }
    }
}
