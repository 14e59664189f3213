// Stand-in for a helper of androidx.privacysandbox ads-adservices-java's CoroutineAdapter, which the real library holds only as a private lambda: completes the future's completer when the Deferred completes, and returns the tag.
package androidx.privacysandbox.ads.adservices.java.internal

import androidx.concurrent.futures.CallbackToFutureAdapter
import kotlinx.coroutines.Deferred
import java.util.concurrent.CancellationException

object CoroutineAdapterKt {
    @JvmStatic
    @Suppress("OPT_IN_USAGE")
    fun a(deferred: Deferred<*>, tag: Any?, completer: CallbackToFutureAdapter.Completer<Any?>): Any? {
        deferred.invokeOnCompletion { cause ->
            when (cause) {
                null -> completer.set(deferred.getCompleted())
                is CancellationException -> completer.setCancelled()
                else -> completer.setException(cause)
            }
        }
        return tag
    }
}
