// Stand-in for the RenlaRix ad SDK (not served here): ad lifecycle events.
package com.renlarix.sdk;

public enum AdLifecycleEvent {
    LOADED,
    SHOWN,
    CLICKED,
    CLOSED,
    FAILED
}
