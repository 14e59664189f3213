// Stand-in for the RenlaRix ad SDK (not served here): the ad controller (lifecycle events, fullscreen bridge); the SDK's own work is not rebuilt.
package com.renlarix.sdk;

import java.util.Map;

public class AdController {
    public void onAdLifecycleEvent(AdLifecycleEvent event, ExtendedAdType type, Map<String, Object> extras) {
    }

    public interface FullscreenAdBridge {
        void onAdClosed();
    }
}
