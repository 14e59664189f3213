/*
 * Suspends for 300 ms without blocking the thread.
 */
package app.detail

import kotlinx.coroutines.delay

suspend fun delayCoroutine() {
    delay(300L)
}
