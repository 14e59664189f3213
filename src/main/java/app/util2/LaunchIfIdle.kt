package app.util2

import androidx.lifecycle.LifecycleCoroutineScope
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Runs [block] only when no previous run is active; each run stays active for [delayMillis] after the block.
 */
class LaunchIfIdle(
    private val jobRef: Ref.ObjectRef<Job?>,
    private val scope: LifecycleCoroutineScope,
    private val block: suspend (Any?) -> Unit,
    private val delayMillis: Long
) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        val currentJob = jobRef.element
        // Calls arriving while a run is active are dropped, not queued.
        if (currentJob == null || currentJob.isCompleted) {
            jobRef.element = scope.launch {
                block(p1)
                // Delaying after the block keeps the job active, so the next run starts at least
                // delayMillis after the block ends.
                delay(delayMillis)
            }
        }
    }
}
