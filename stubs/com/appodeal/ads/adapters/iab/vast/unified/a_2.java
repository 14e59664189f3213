// Stand-in for an obfuscated Appodeal IAB adapter internal (not served here): a VAST ad whose a is its click callback.
package com.appodeal.ads.adapters.iab.vast.unified;

import com.appodeal.ads.adapters.iab.utils.b;

public class a_2 {
    public ClickCallback a;

    public interface ClickCallback {
        void onAdClicked(b info);
    }
}
