// Stand-in for gRPC's deframer request task under the name this tree gives it; gRPC's own work is not rebuilt.
package transport;

public class RequestTask implements Runnable {
    public RequestTask(Object deframer, int count, int kind) {
    }

    /**
     * Does nothing, while gRPC's task asks the deframer for count more messages.
     */
    @Override
    public void run() {
    }
}
