package app.detail

import app.ads.ArticleLink
import app.util2.Logger2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class DetailSetupJob(
    private val source: ArticleLink?,
    private val activity: BaseDetailActivity,
) {

    suspend fun execute() {
        BaseDetailActivity.DEFAULT_FLAGS
        Logger2.debugEnabled

        // Immediate: runs inline if already on the main thread, before the delay starts.
        withContext(Dispatchers.Main.immediate) {

            consumeHostCoroutine(activity)
        }

        withContext(Dispatchers.Default) {

            delayCoroutine()
        }

        // Plain Main, not immediate, so opening the sheet is always dispatched and never run
        // inline.
        withContext(Dispatchers.Main) {

            openPreviewSheetCoroutine(source!!, activity)
        }
    }
}
