// Stand-in for gRPC's deframer listener wrapper under the name this tree gives it: hands tasks on to the wrapped listener.
package transport;

public class GuardedFrameListener implements FrameListener {
    private final FrameListener delegate;

    public GuardedFrameListener(FrameListener delegate) {
        this.delegate = delegate;
    }

    @Override
    public void post(Runnable task) {
        delegate.post(task);
    }
}
