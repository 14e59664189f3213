/*
 * Defers one of two static calls on a MultiInstanceInvalidationClient until the Runnable is
 * executed, chosen by the kind fixed at construction.
 */
package androidx.room;

public final class MultiInstanceInvalidationRunnable implements Runnable {
    public final int kind;
    public final MultiInstanceInvalidationClient client;

    public MultiInstanceInvalidationRunnable(MultiInstanceInvalidationClient multiInstanceInvalidationClient, int kind) {
        this.kind = kind;
        this.client = multiInstanceInvalidationClient;
    }

    @Override
    public final void run() {
        int kind = this.kind;
        MultiInstanceInvalidationClient multiInstanceInvalidationClient = this.client;
        // Only 0 is tested, so 1, -1 or any other value all reach
        // MultiInstanceInvalidationClient.b.
        switch (kind) {
            case 0:
                MultiInstanceInvalidationClient.a(multiInstanceInvalidationClient);
                return;
            default:
                MultiInstanceInvalidationClient.b(multiInstanceInvalidationClient);
                return;
        }
    }
}
