/*
 * Sets up ads at startup based on the ad config. If the user is entitled, ads are hidden on the
 * main thread and nothing else happens. Otherwise the ads close view is shown on the main thread,
 * and then the consent request runs on the Default dispatcher.
 */
package app.itemslist.tasks

import app.billing3.AdConfig2
import com.sylerel.medical.app.ui.mainscreen.ItemsListActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class StartupDispatchTask(
    private val adConfig: AdConfig2,
    private val activity: ItemsListActivity
) {
    suspend fun run() = withContext(Dispatchers.Default) {
        if (adConfig.entitled) {
            withContext(Dispatchers.Main.immediate) {
                hideAds(activity)
            }
            // Returning here means entitled users never reach the consent request.
            return@withContext
        }
        withContext(Dispatchers.Main.immediate) {
            showAdsCloseView(activity)
        }
        withContext(Dispatchers.Default) {
            activity.consentRequestCoroutine()
        }
    }
}
