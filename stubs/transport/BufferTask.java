// Stand-in for gRPC's deframe task under the name this tree gives it; gRPC's own work is not rebuilt.
package transport;

public class BufferTask implements Runnable {
    public BufferTask(Object deframer, InputBuffer buffer, int kind) {
    }

    /**
     * Does nothing, while gRPC's task passes the buffer to the deframer.
     */
    @Override
    public void run() {
    }
}
