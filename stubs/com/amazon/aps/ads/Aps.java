// Stand-in for the Amazon APS SDK (not served here): a and c are the SDK's obfuscated lambda statics; the SDK is not rebuilt.
package com.amazon.aps.ads;

import android.content.Context;
import com.amazon.aps.ads.listeners.ApsInitializationListener;
import com.amazon.aps.ads.model.ApsInitConfig;
import com.amazon.aps.ads.model.ApsInitializationStatus;

public class Aps {
    public static void a(ApsInitConfig config, ApsInitializationListener listener, ApsInitializationStatus status) {
    }

    public static Object c(Context context, String appKey) {
        return null;
    }
}
