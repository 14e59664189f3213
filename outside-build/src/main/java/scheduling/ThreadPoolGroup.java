/*
 * Eagerly creates size SingleThreadExecutors from one factory, each with its own thread; a
 * negative size throws NegativeArraySizeException.
 */
package scheduling;

import java.util.concurrent.ThreadFactory;

public final class ThreadPoolGroup {
  public final SingleThreadExecutor[] workers;
  public final int size;
  public long index;

  public ThreadPoolGroup(int size, ThreadFactory factory) {
    this.size = size;
    this.workers = new SingleThreadExecutor[size];
    for (int i = 0; i < size; i++) {
        workers[i] = new SingleThreadExecutor(factory);
    }
  }
}
