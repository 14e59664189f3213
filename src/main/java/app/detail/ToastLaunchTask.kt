/*
 * Shows the links_added_to_watch_later string through j_2.s on the main thread.
 */
package app.detail

import com.soft24hours.encyclopedia.dinosaur.books.free.offline.R
import io.sentry.hints.j_2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ToastLaunchTask {
    suspend fun run() {
        // Main.immediate runs the block directly when already on the main thread instead of
        // dispatching it again.
        withContext(Dispatchers.Main.immediate) {
            val string = j_2.i().resources.getString(R.string.links_added_to_watch_later)
            j_2.s(string)
        }
    }
}
