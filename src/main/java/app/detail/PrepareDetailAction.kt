/*
 * Runs LoadDetailAction on Dispatchers.Default; that action itself switches to Main for UI steps
 * and to IO for history.
 */
package app.detail

import com.sylerel.medical.app.data.models.Detail
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class PrepareDetailAction(
    private val fragment: DetailFragment,
    private val detail: Detail
) {
    suspend fun execute() {
        withContext(Dispatchers.Default) {
            LoadDetailAction(fragment, detail).execute()
        }
    }
}
