/*
 * Shows the given string as a long toast over ItemsListActivity when invoked; the mode 0 branch
 * and the fallback build the same toast, so mode does not change the result.
 */
package app.itemslist.tasks

import android.widget.Toast
import com.sylerel.medical.app.ui.mainscreen.ItemsListActivity

class ToastMessageLambda(private val activity: ItemsListActivity, private val mode: Int) :
    (String) -> Unit {
    override fun invoke(msg: String) {
        when (mode) {
            0 ->
                Toast.makeText(
                    activity, msg,
                    Toast.LENGTH_LONG
                ).show()

            else ->
                Toast.makeText(
                    activity, msg,
                    Toast.LENGTH_LONG
                ).show()
        }
    }
}
