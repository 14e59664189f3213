package app.titles.list

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import com.soft24hours.encyclopedia.dinosaur.books.free.offline.R
import io.sentry.hints.j_2

/**
 * Показ ошибки удаления из watch later по Throwable.
 * @param error Исключение с информацией об ошибке
 */
class ShowErrorToastLambda(private val error: Throwable) {
    suspend operator fun invoke() {
        // The string is resolved on the caller's dispatcher. A null message is replaced by
        // "Unknown error" as the format argument.
        val text = j_2.i().resources.getString(
            R.string.links_failed_remove_watch_later, error.message ?: "Unknown error"
        )
        // Dispatchers.Main.immediate runs inline when the caller is already on the main thread.
        withContext(Dispatchers.Main.immediate) {
            ShowToastLambda(text).invoke()
        }
    }
}
