// Stand-in for gRPC's deframer request task under the name this tree gives it; gRPC's own work is not rebuilt.
package transport;

public class RequestTask implements Runnable {
    public final Object deframer;
    public final int count;

    public RequestTask(Object deframer, int count, int kind) {
        this.deframer = deframer;
        this.count = count;
    }

    @Override
    public void run() {
    }
}
