// Stand-in for gRPC's deframer open/close task under the name this tree gives it (kind 0 open, 1 close); gRPC's own work is not rebuilt.
package transport;

public class LifecycleTask implements Runnable {
    public LifecycleTask(Object deframer, int kind) {
    }

    @Override
    public void run() {
    }
}
