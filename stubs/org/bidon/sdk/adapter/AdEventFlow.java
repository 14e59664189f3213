// Stand-in for the Bidon mediation SDK (not served here): an adapter's event flow; no Bidon SDK listens here, so emitted events go nowhere.
package org.bidon.sdk.adapter;

public class AdEventFlow {
    public void emitEvent(AdEvent event) {
    }
}
