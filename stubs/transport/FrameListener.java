// Stand-in for gRPC's MessageDeframer.Listener under the name this tree gives it (gRPC is not part of this app).
package transport;

public interface FrameListener {
    void post(Runnable task);
}
