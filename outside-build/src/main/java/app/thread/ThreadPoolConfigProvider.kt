/*
 * Supplies a function that builds a new d_2 on each call.
 */
package app.thread

import com.ironsource.environment.thread.d_2

object ThreadPoolConfigProvider {
    val instance: () -> Any = {
        d_2(0, null, null, 7)
    }
}
