package app.util2

import androidx.lifecycle.LifecycleCoroutineScope
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * A Kotlin lambda wrapper for a debounced action.
 *
 * @param jobRef A reference to the coroutine Job.
 * @param scope The coroutine scope.
 * @param action The Kotlin function to execute.
 */
class DebouncedLaunchAction(
    private val jobRef: Ref.ObjectRef<Job?>,
    private val scope: LifecycleCoroutineScope,
    private val action: (Any?) -> Unit
) : (Any?) -> Unit {

    private val debounceMillis = 600L

    override fun invoke(p1: Any?) {
        // Cancelling the pending job means only the last call within 600 ms runs the action, with
        // that call's argument.
        jobRef.element?.cancel()
        jobRef.element = scope.launch {
            delay(debounceMillis)
            action(p1)
        }
    }
}
