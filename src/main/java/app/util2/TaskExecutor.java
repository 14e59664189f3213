/*
 * Process-wide executor with one serial thread and a pool sized to the CPU count. getInstance
 * creates it lazily with double-checked locking on the volatile instance field.
 * executeOnSingleThread runs tasks one at a time in submission order, while execute gives no
 * ordering.
 */
package app.util2;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class TaskExecutor implements Executor {
  public static volatile TaskExecutor instance;
  public final ExecutorService singleThreadExecutor = Executors.newSingleThreadExecutor();
  public final ThreadPoolExecutor threadPool;

  /** Initializes the ExecutorService refs and adds a shutdown hook. */
  public TaskExecutor() {
    int cores = Runtime.getRuntime().availableProcessors();
    // Core size equals maximum size and the queue is unbounded, so the pool never grows past
    // cores: with 8 cores, a ninth concurrent task waits in the queue.
    threadPool = new ThreadPoolExecutor(cores, cores, 1, TimeUnit.SECONDS, new LinkedBlockingQueue<>());
    Runtime.getRuntime().addShutdownHook(new Thread(() -> {
      // shutdown refuses new tasks but lets queued ones run, and it does not wait for them to
      // finish.
      singleThreadExecutor.shutdown();
      threadPool.shutdown();
    }));
  }

  public static TaskExecutor getInstance() {
    if (instance == null) {
      synchronized (TaskExecutor.class) {
        if (instance == null) {
          instance = new TaskExecutor();
        }
      }
    }
    return instance;
  }

  public final void executeOnSingleThread(Runnable runnable) {
    singleThreadExecutor.execute(runnable);
  }

  @Override
  public final void execute(Runnable runnable) {
    threadPool.execute(runnable);
  }
}
