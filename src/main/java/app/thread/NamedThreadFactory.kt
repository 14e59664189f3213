/*
 * Names each new thread IronSourceThread-N. N comes from an atomic counter that starts at 1 for
 * each factory, so concurrent calls never share a number.
 */
package app.thread

import java.util.Locale
import java.util.concurrent.ThreadFactory
import java.util.concurrent.atomic.AtomicInteger

class NamedThreadFactory : ThreadFactory {
    private val threadCounter = AtomicInteger()

    override fun newThread(r: Runnable): Thread {
        return Thread(r, String.format(Locale.ENGLISH, "%s-%d", "IronSourceThread", threadCounter.incrementAndGet()))
    }
}
