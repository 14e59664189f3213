// Stand-in for the InMobi SDK (not served here): c is the SDK's obfuscated init-result static; the SDK is not rebuilt.
package com.inmobi.sdk;

public class InMobiSdk {
    public static void c(SdkInitializationListener listener, String error) {
    }
}
