/*
 * Runs PostShowAdsRequest inside withContext on Default, so the caller suspends until the post has
 * been made.
 */
package app.itemslist.tasks

import com.sylerel.medical.app.ui.mainscreen.ItemsListActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class PostShowAdsRequestOnDefault(val activity: ItemsListActivity) {

    suspend fun run(){
        // Posting the show request is moved off the main thread.
        withContext(Dispatchers.Default){
            PostShowAdsRequest(activity).run()
        }
    }
}
