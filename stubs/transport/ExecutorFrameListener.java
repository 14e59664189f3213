// Stand-in for gRPC's ApplicationThreadDeframerListener under the name this tree gives it: runs posted tasks on the executor.
package transport;

public class ExecutorFrameListener implements FrameListener {
    private final FrameListener delegate;
    private final TaskExecutor executor;

    public ExecutorFrameListener(FrameListener delegate, TaskExecutor executor) {
        this.delegate = delegate;
        this.executor = executor;
    }

    @Override
    public void post(final Runnable task) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                delegate.post(task);
            }
        });
    }
}
