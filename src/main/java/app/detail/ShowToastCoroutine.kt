/*
 * Shows message as a long Toast without switching threads itself.
 */
package app.detail

import android.widget.Toast

suspend fun showToastCoroutine(message: String) {
    val context = io.sentry.hints.j_2.i()
    Toast.makeText(context, message, Toast.LENGTH_LONG).show()
}
