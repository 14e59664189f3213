// Stand-in for gRPC's InitializingMessageProducer under the name this tree gives it: runs the wrapped task.
package tasks;

public class TaskWrapper implements Runnable {
    private final Runnable task;

    public TaskWrapper(Object deframer, Runnable task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.run();
    }
}
