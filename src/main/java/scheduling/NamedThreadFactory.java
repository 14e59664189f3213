/*
 * Creates daemon threads named with a prefix and a per-factory counter held in the AtomicLong
 * superclass, at a fixed priority, as either plain Threads or NamedThreads.
 */
package scheduling;

import app.util.Strings;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicLong;

public final class NamedThreadFactory extends AtomicLong implements ThreadFactory {
    private static final long serialVersionUID = -7789753024099756196L;
    public final int priority;
    public final boolean useNamedThread;
    public final String namePrefix;
    public NamedThreadFactory(String namePrefix) {
        // Defaults to priority 5, which is Thread.NORM_PRIORITY, and to plain Thread objects.
        this(namePrefix, 5, false);
    }

    public NamedThreadFactory(String namePrefix, int priority, boolean useNamedThread) {
        this.namePrefix = namePrefix;
        this.priority = priority;
        this.useNamedThread = useNamedThread;
    }

    public Thread newThread(Runnable run) {
        // incrementAndGet keeps names unique per factory starting at 1; for example, the prefix
        // "work" gives work-1, then work-2.
        String name = namePrefix + '-' + incrementAndGet();
        Thread t;
        if (useNamedThread) {
            t = new NamedThread(run, name);
        } else {
            t = new Thread(run, name);
        }
        t.setPriority(priority);
        // Daemon threads do not keep the JVM alive once all other threads have ended.
        t.setDaemon(true);
        return t;
    }

    public String toString() {
       return Strings.appendTwoStrings(new StringBuilder("RxThreadFactory["), namePrefix, "]");
    }
}
