// Stand-in for a signal-collection counter of the Unity Ads SCAR module (not served here): update() marks one pending signal done and runs the completion action after the last.
package state;

public class Counter {
    private int pending;
    private final Runnable onDone;

    public Counter(int pending, Runnable onDone) {
        this.pending = pending;
        this.onDone = onDone;
    }

    public synchronized void update() {
        pending--;
        if (pending == 0 && onDone != null) {
            onDone.run();
        }
    }
}
