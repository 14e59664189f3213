/*
 * Starts the detail screen with the id as "item_id", then closes the wait dialog.
 */
package app.itemslist.tasks

import android.content.Intent
import com.sylerel.medical.app.ui.detailscreen.DetailActivity

class OpenDetailByIdAction(val itemId: Int, val activity: MainScreenBaseActivity) {
    suspend fun run(){
        val intent = Intent(activity, DetailActivity::class.java)
        intent.putExtra("item_id", itemId)

        activity.apply {
            startActivity(intent)
            // Allows dismissal even after the activity has saved its state.
            waitDialog.dismissAllowingStateLoss()
        }
    }
}
