// Stand-in for the RenlaRix ad SDK (not served here): a is an obfuscated callback static; the SDK is not rebuilt.
package com.renlarix.sdk.omid.viewtree;

public class ViewTreeInspector {
    public static void a(ViewTreeInspector inspector) {
    }
}
