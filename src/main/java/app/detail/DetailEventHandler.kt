/*
 * A callback that acts on its argument by kind: kind 0 casts it to Detail and runs
 * BuildPdfHtmlAction, and any other kind shows it as a long toast.
 */
package app.detail

import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import com.sylerel.medical.app.data.models.Detail

class DetailEventHandler(
    private val context: BaseDetailActivity, private val kind: Int
): (Any?) -> Unit
{
    override fun invoke(obj: Any?) {
        when (kind) {
            0 -> {
                val detail = obj as Detail
                // The block is suspended whenever the activity is not resumed, so execute runs
                // only while it is resumed.
                context.lifecycleScope.launchWhenResumed {
                    BuildPdfHtmlAction(
                        detail, context
                    ).execute()
                }
            }
            else -> {
                Toast.makeText(context, (obj as String), Toast.LENGTH_LONG).show()
            }
        }
    }
}
