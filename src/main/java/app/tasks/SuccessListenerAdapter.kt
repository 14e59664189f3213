/*
 * Adapts a Kotlin lambda to OnSuccessListener, handing each successful task result to it.
 */
package app.tasks

import com.google.android.gms.tasks.OnSuccessListener

class SuccessListenerAdapter<T>(
    val callback: (T) -> Unit,
) : OnSuccessListener<T> {
    override fun onSuccess(t: T) {
        callback.invoke(t)
    }
}
