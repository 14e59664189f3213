/*
 * A ScheduledExecutor with a one-thread pool from the given factory; it adds no behaviour of its
 * own.
 */
package scheduling;

import java.util.concurrent.ThreadFactory;

public final class SingleThreadExecutor extends ScheduledExecutor {
  public SingleThreadExecutor(ThreadFactory factory) {
    super(factory);
  }
}
