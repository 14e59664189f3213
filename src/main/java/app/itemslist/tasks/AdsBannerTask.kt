/*
 * Asks the activity's banner helper to show a banner, passing the ad keywords string resource as
 * its keywords.
 */
package app.itemslist.tasks

import com.sylerel.medical.app.ads.adsnetworks.base.AdsBannerBaseHelper
import com.sylerel.medical.app.ui.mainscreen.ItemsListActivity

internal class AdsBannerTask(
    private val activity: ItemsListActivity
) {
    suspend fun run(): Unit? {
        val helper: AdsBannerBaseHelper? = activity.adsBannerHelper
        // With no helper set, nothing is shown.
        if (helper != null) {
            val keywordsRes = com.soft24hours.encyclopedia.dinosaur.books.free.offline.R.string.adsKeywords
            val keywords = activity.getString(keywordsRes)
            helper.show(activity, keywords)
            return Unit
        }
        // The null result lets the caller tell that no banner request was made, as opposed to Unit
        // after one was made.
        return null
    }
}
