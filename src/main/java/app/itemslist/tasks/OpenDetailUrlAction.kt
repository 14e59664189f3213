/*
 * Starts the detail screen with the address in the "url" extra, then dismisses the wait dialog
 * even if state was already saved.
 */
package app.itemslist.tasks

import android.content.Intent
import com.sylerel.medical.app.ui.detailscreen.DetailActivity

class OpenDetailUrlAction(val owner: MainScreenBaseActivity, val url: String) {
    suspend fun run(){
        val intent = Intent(owner, DetailActivity::class.java)
        intent.putExtra("url", url)
        owner.startActivity(intent)
        owner.waitDialog.dismissAllowingStateLoss()
    }
}
