/*
 * Base for event reporters: each event and its data map are passed to the shared dispatcher's a
 * method, stamped with the current wall-clock milliseconds.
 */
package ad.event;

import com.ironsource.mediationsdk.adunit.events.b;
import com.ironsource.mediationsdk.adunit.events.d_2;

import java.util.HashMap;

public abstract class AdEventHandler {
    public final d_2 dispatcher;

    public AdEventHandler(d_2 dispatcher) {
        this.dispatcher = dispatcher;
    }

    public final void report(b event, HashMap data) {
        this.dispatcher.a(event, data, System.currentTimeMillis());
    }
}
