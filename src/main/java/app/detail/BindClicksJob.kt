/*
 * Sets debounced click handlers on the preview sheet's open and favorite buttons, both passing the
 * clicked view to the sheet's own click listener. It then fills the sheet from the given state by
 * running PreviewBindJob on the main thread.
 */
package app.detail

import app.ui.DebouncedClickListener
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class BindClicksJob(
    private val holder: LinkPreviewSheet,
    private val state: LinkPreviewState,
) {

    suspend fun execute() {
        // повторные клики в пределах интервала игнорируются
        holder.openButton.setOnClickListener(
            DebouncedClickListener(
                throttleMillis = 1000,
                onSafeClick = {
                    holder.clickListener.onClick(it)
                },
            )
        )
        // The favorite button uses a five-second window, longer than the open button's one second.
        holder.addFavoriteButton.setOnClickListener(
            DebouncedClickListener(
                throttleMillis = 5000,
                onSafeClick = {
                    holder.clickListener.onClick(it)
                },
            )
        )

        withContext(Dispatchers.Main.immediate) {

            PreviewBindJob(
                holder = holder,
                state = state,
            ).execute()
        }
    }
}
