package app.itemslist.tasks

import app.billing3.AdConfig2
import com.sylerel.medical.app.ui.mainscreen.ItemsListActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class StartupDispatchTask(
    private val model: AdConfig2,
    private val activity: ItemsListActivity
) {
    suspend fun run() = withContext(Dispatchers.Default) {
        // With ads disabled, only the hide step runs on the main thread and the consent request is
        // skipped.
        if (model.adsDisabled) {
            withContext(Dispatchers.Main.immediate) {
                HideAdsCoroutine(activity).run()
            }
            return@withContext
        }
        // The close view is shown before the consent request starts off the main thread.
        withContext(Dispatchers.Main.immediate) {
            ShowAdsCloseViewCoroutine(activity).run()
        }
        val defaultState = ItemsListActivity.DEFAULT_STATE
        activity.javaClass
        withContext(Dispatchers.Default) {
            ConsentRequestCoroutine(activity).run()
        }
    }
}
