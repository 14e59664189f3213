package app.titles.list

import android.widget.Toast
import io.sentry.hints.j_2

/**
 * Показ Toast-сообщения.
 * @param text Текст сообщения для отображения
 */
class ShowToastLambda(private val text: String) {
    operator fun invoke() {
        // Shows with long duration. Toasts need the main thread, which ShowErrorToastLambda
        // switches to.
        Toast.makeText(j_2.i(), text, Toast.LENGTH_LONG).show()
    }
}
