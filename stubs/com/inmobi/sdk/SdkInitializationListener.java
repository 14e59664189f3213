// Stand-in for the InMobi SDK (not served here): the init result listener.
package com.inmobi.sdk;

public interface SdkInitializationListener {
}
