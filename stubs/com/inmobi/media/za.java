// Stand-in for an obfuscated InMobi SDK internal (not served here): the SDK's own work is not rebuilt.
package com.inmobi.media;

import java.util.Map;

public class za {
    public static void b(String event, Map<String, Object> payload) {
    }
}
