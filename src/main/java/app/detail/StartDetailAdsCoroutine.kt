/*
 * Decides whether a detail screen shows ads: with premium it hides the close view and the ad
 * frame; otherwise it counts a fullscreen cycle, shows the close view and passes a keyword string
 * to the activity's onShowAds.
 */
package app.detail

import android.view.View
import android.view.ViewGroup
import app.ads.DetailAdsEvent
import app.billing3.AdConfig2
import app.util.Strings
import com.sylerel.medical.app.data.models.Detail
import com.sylerel.medical.app.ui.common.LocaleHelper
import com.sylerel.medical.app.ui.detailscreen.DetailActivity
import com.sylerel.medical.app.utils.InAppBilling.PreferencesHelper
import com.soft24hours.encyclopedia.dinosaur.books.free.offline.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class StartDetailAdsCoroutine(
    private val adSettings: AdConfig2?,
    private val activity: DetailActivity,
    private val detail: Detail?,
) {

    suspend fun run() {
        // A null adSettings counts as ads enabled. Only an explicit true disables them.
        if (adSettings?.adsDisabled == true) {
            // hide the ad views and skip showing ads
            withContext(Dispatchers.Main) {
                // Both views are hidden in one main-thread block, so they change together.
                activity.adsCloseView.visibility = View.GONE
                activity.findViewById<ViewGroup>(R.id.adFrame).visibility = View.GONE
            }
            return
        }

        // The fullscreen cycle count only grows when ads are enabled, because the disabled branch
        // has already returned.
        PreferencesHelper.incFullscreenAdsCycleCount(activity)
        withContext(Dispatchers.Main) {
            activity.adsCloseView.visibility = View.VISIBLE
            // Resource id 0 clears any background the close view had.
            activity.adsCloseView.setBackgroundResource(0)
        }

        // Built from the lowercased name, a comma and the keywords; for example, "Rex" and
        // "fossil" give "rex,fossil". With no detail it is empty.
        val keyWord = detail?.let {
            Strings.concatThree(
                detail.name.lowercase(LocaleHelper.getCurrentLocale()),
                ",",
                detail.keywords
            )
        } ?: ""

        // A direct call, not a bus post, so onShowAds runs on the caller's thread after the
        // main-thread block has returned.
        activity.onShowAds(DetailAdsEvent(keyWord))
    }
}
