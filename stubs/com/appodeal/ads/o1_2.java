// Stand-in for an obfuscated Appodeal SDK internal (not served here): the native-ad view tracker (g click, e shown, h shown flag; d checks the required views, b registers them). The SDK's own work is not rebuilt.
package com.appodeal.ads;

import android.view.View;
import com.appodeal.ads.nativead.NativeAdView;
import java.util.Collection;
import java.util.Map;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public class o1_2 {
    public Function0<Unit> g;
    public Function0<Unit> e;
    public boolean h;

    /** True when the collection is empty, i.e. no required view is missing. */
    public static boolean d(Collection<String> names) {
        return names.isEmpty();
    }

    public static void b(Object ad, NativeAdView view, Map<View, String> views) {
    }
}
