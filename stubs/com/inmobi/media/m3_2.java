// Stand-in for an obfuscated InMobi SDK internal (not served here): the SDK's own work is not rebuilt.
package com.inmobi.media;

import android.content.Context;
import android.view.WindowInsets;

public class m3_2 {
    public static void a(WindowInsets insets, Context context) {
    }
}
