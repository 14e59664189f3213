// Stand-in for the RenlaRix ad SDK (not served here): the init listener.
package com.renlarix.sdk;

public interface SdkInitListener {
}
