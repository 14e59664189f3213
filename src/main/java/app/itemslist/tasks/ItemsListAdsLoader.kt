/*
 * Loads ads for the items list in three steps: it looks up the ad frame, shows the sponsored-text
 * action, and then shows a cross-promo banner in that frame. It always logs when it is done.
 */
package app.itemslist.tasks

import com.sylerel.medical.app.ads.AdsManager
import com.sylerel.medical.app.ui.mainscreen.ItemsListActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.withContext

class ItemsListAdsLoader(
    val activity: ItemsListActivity,
) {
    suspend fun load() {
        val adContainer = withContext(Dispatchers.Main) {
            activity.findViewById<android.view.ViewGroup>(com.soft24hours.encyclopedia.dinosaur.books.free.offline.R.id.adFrame)
        } ?: return

        try {
            withContext(Dispatchers.Main.immediate) {
                ShowSponsoredTextAction(activity).run()
            }

            AdsManager.showCrossPromoBanner(
                activity, adContainer, ItemsListActions(activity, 0)
            )
        } finally {
            // NonCancellable lets the log line run even after the coroutine was cancelled during
            // the banner call.
            withContext(NonCancellable) {
                if (app.util2.Logger2.logLevel > 0) app.util2.Logger2.d(activity.logTag, "===onLoadAds===$: <<")
            }
        }

    }
}
