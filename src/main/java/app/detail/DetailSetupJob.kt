/*
 * Runs three steps in order, each finishing before the next starts: one with the activity on the
 * main thread, one on Dispatchers.Default, then one with the link on the main thread.
 */
package app.detail

import app.ads.ArticleLink
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class DetailSetupJob(
    private val source: ArticleLink?,
    private val activity: BaseDetailActivity,
) {

    suspend fun execute() {
        withContext(Dispatchers.Main.immediate) {

            consumeHostCoroutine(activity)
        }

        withContext(Dispatchers.Default) {

            delayCoroutine()
        }

        withContext(Dispatchers.Main) {

            // A null source throws NullPointerException here.
            openPreviewSheetCoroutine(source!!, activity)
        }
    }
}
