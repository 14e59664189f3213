// Stand-in for an obfuscated Mintegral (mbridge) SDK helper (not served here): u receives a listener; the SDK's own work is not rebuilt.
package com.mbridge.msdk.dycreator.baseview;

public class a_2 {
    public static void u(Object listener) {
    }
}
