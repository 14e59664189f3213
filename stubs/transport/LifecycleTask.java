// Stand-in for gRPC's deframer open/close task under the name this tree gives it (kind 0 open, 1 close); gRPC's own work is not rebuilt.
package transport;

public class LifecycleTask implements Runnable {
    public final Object deframer;
    public final int kind;

    public LifecycleTask(Object deframer, int kind) {
        this.deframer = deframer;
        this.kind = kind;
    }

    @Override
    public void run() {
    }
}
