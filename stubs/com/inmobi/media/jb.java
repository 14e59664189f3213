// Stand-in for an obfuscated InMobi SDK internal (not served here): the SDK's own work is not rebuilt.
package com.inmobi.media;

import java.util.Map;

public class jb {
    public static void a(Map<?, ?> values) {
    }
}
