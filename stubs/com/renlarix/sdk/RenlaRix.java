// Stand-in for the RenlaRix ad SDK (not served here): a is the SDK's obfuscated init-callback static; the SDK is not rebuilt.
package com.renlarix.sdk;

public class RenlaRix {
    public static void a(SdkInitListener listener) {
    }
}
