// Stand-in for the RenlaRix ad SDK (not served here): the lifecycle-event listener.
package com.renlarix.sdk;

import java.util.Map;

public interface AdLifecycleEventListener {
    void onAdLifecycleEvent(AdLifecycleEvent event, ExtendedAdType type, Map<String, Object> extras);
}
