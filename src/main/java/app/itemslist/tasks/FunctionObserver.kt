/*
 * Adapts a TargetCallback into an Observer that passes each changed value to the callback.
 * Equality and hashing both depend only on the callback. Any two observers that wrap the same
 * callback therefore compare equal.
 */
package app.itemslist.tasks

import androidx.lifecycle.Observer
import com.sylerel.medical.app.utils.TargetCallback
import kotlin.jvm.internal.FunctionAdapter

// Observer that forwards every change to the wrapped function; both kinds behave the same.
class FunctionObserver constructor(private val kind: Int, private val callback: TargetCallback): Observer<Any?>,
    FunctionAdapter {
    /**
     * Any Observer that is also a FunctionAdapter matches when its delegate equals this callback,
     * whatever its own kind.
     */
    override fun equals(other: Any?): Boolean {
        when (kind) {
            0 -> {
                return if ((other is Observer<*>) && (other is FunctionAdapter)) {
                    callback == other.functionDelegate
                } else false
            }
            else -> {
                return if ((other is Observer<*>) && (other is FunctionAdapter)) {
                    callback == other.functionDelegate
                } else false
            }
        }
    }

    override fun getFunctionDelegate(): Function<*> = callback

    /**
     * The hash uses only the callback, in line with equals, so equal observers hash alike.
     */
    override fun hashCode(): Int {
        return when (kind) {
            0 -> callback.hashCode()
            else -> callback.hashCode()
        }
    }

    override fun onChanged(value: Any?) {
        when (kind) {
            0 -> callback.invoke(value)
            else -> callback.invoke(value)
        }
    }
}
