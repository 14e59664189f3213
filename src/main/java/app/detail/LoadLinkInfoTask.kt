/*
 * Looks up link details for a URL in the repository and publishes them, with the article name, as
 * a LinkPreviewState on the view model's live data; failures are only logged.
 */
package app.detail

import app.util2.Logger2
import com.sylerel.medical.app.data.databases.RepoItems

class LoadLinkInfoTask(
    private val url: String,
    private val viewModel: LinkPreviewViewModel,
    private val articleName: String
) {
    fun run() {
        try {
            val linkInfo = RepoItems.getLinkInfo(url)

            val state = LinkPreviewState(articleName, url, linkInfo)
            // postValue lets run() execute off the main thread, and observers receive the state
            // later on the main thread.
            viewModel.liveData.postValue(state)

        } catch (e: Exception) {
            Logger2.logErrorWithCause(
                "DetailViewModel",
                "Failed to load data from db",
                e
            )
        }
    }
}
