// Stand-in for gRPC's SynchronizationContext.ManagedRunnable under its obfuscated name: d cancelled, e has run.
package h6;

public class m2_2 implements Runnable {
    public boolean d;
    public boolean e;
    private final Runnable task;

    public m2_2(Runnable task) {
        this.task = task;
    }

    @Override
    public void run() {
        if (!d) {
            e = true;
            task.run();
        }
    }
}
