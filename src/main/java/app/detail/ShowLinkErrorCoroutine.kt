/*
 * Formats links_failed_add_watch_later with the throwable's message, or "Unknown error" when the
 * message is null, and shows it as a toast.
 */
package app.detail

import com.soft24hours.encyclopedia.dinosaur.books.free.offline.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun showLinkErrorCoroutine(throwable: Throwable) {
    val resources = io.sentry.hints.j_2.i().resources
    val msg = resources.getString(R.string.links_failed_add_watch_later, throwable.message ?: "Unknown error")
    // Main.immediate skips redispatching when the caller is already on the main thread.
    withContext(Dispatchers.Main.immediate) { showToastCoroutine(msg) }
}
