package androidx.room;

/**
 * Queues one of two static actions on a RoomTrackingLiveData as a Runnable, chosen once by the
 * kind given at construction.
 */
public final class RoomTrackingLiveDataRunnable implements Runnable {
    public final int kind;
    public final RoomTrackingLiveData liveData;

    public RoomTrackingLiveDataRunnable(RoomTrackingLiveData roomTrackingLiveData, int kind) {
        this.kind = kind;
        this.liveData = roomTrackingLiveData;
    }

    @Override
    public final void run() {
        int kind = this.kind;
        RoomTrackingLiveData roomTrackingLiveData = this.liveData;
        // Kind 0 runs RoomTrackingLiveData.a and every other kind runs b, so a given instance
        // makes the same call each time it is run.
        switch (kind) {
            case 0:
                RoomTrackingLiveData.a(roomTrackingLiveData);
                return;
            default:
                RoomTrackingLiveData.b(roomTrackingLiveData);
                return;
        }
    }
}
