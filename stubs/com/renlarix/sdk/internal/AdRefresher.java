// Stand-in for the RenlaRix ad SDK (not served here): the banner refresher's listener.
package com.renlarix.sdk.internal;

public class AdRefresher {
    public interface Listener {
        void onAdRefresh();
    }
}
