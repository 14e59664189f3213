// Stand-in for gRPC's deframe-then-close task under the name this tree gives it: runs the task.
package transport;

public class CompositeTask implements Runnable {
    private final BufferTask task;

    /**
     * The closer is ignored, while gRPC's task closes the buffer after deframing.
     */
    public CompositeTask(Object deframer, BufferTask task, BufferCloser closer) {
        this.task = task;
    }

    @Override
    public void run() {
        task.run();
    }
}
