/*
 * Makes the sponsored text label visible; if the view is missing, the unchecked property access
 * throws.
 */
package app.itemslist.tasks

import android.view.View
import android.widget.TextView
import com.sylerel.medical.app.ui.mainscreen.ItemsListActivity
import com.soft24hours.encyclopedia.dinosaur.books.free.offline.R

class ShowSponsoredTextAction(val activity: ItemsListActivity) {
    suspend fun run(){
        activity.findViewById<TextView>(R.id.sponsoredText).visibility = View.VISIBLE
    }
}
