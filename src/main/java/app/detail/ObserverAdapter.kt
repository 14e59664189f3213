/*
 * Adapts a function to a LiveData Observer that passes each changed value to it. Equality and
 * hashing depend on the wrapped function alone, not on kind, so adapters around one function match
 * each other.
 */
package app.detail

import androidx.lifecycle.Observer
import kotlin.Function
import kotlin.jvm.internal.FunctionAdapter

class ObserverAdapter(val kind: Int, val function: (Any?) -> Unit) : Observer<Any?>, FunctionAdapter {
    override fun onChanged(value: Any?) {
        function.invoke(value)
    }

    override fun getFunctionDelegate(): Function<*> = function

    override fun equals(other: Any?): Boolean {
        var eq = false
        if (other is Observer<*> && other is FunctionAdapter) {
            eq = function == other.getFunctionDelegate()
        }
        return eq
    }

    override fun hashCode(): Int = function.hashCode()
}
