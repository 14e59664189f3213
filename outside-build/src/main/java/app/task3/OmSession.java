/*
 * Holds an AdSession, a deferred flag fixed at construction, a mutable started flag, and
 * ONE_SECOND_MILLIS, equal to 1000.
 */
package app.task3;

import com.iab.omid.library.vungle.adsession.AdSession;

import java.util.concurrent.TimeUnit;

public final class OmSession implements OmLifecycle {
    public static final long ONE_SECOND_MILLIS = TimeUnit.SECONDS.toMillis(1);
    public AdSession adSession;
    public final boolean deferred;
    public boolean started;

    public OmSession(boolean deferred) {
        this.deferred = deferred;
    }
}
