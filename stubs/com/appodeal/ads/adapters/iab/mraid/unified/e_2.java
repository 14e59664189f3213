// Stand-in for an obfuscated Appodeal IAB adapter internal (not served here): an MRAID ad whose c is its click callback.
package com.appodeal.ads.adapters.iab.mraid.unified;

import com.appodeal.ads.adapters.iab.utils.b;

public class e_2 {
    public ClickCallback c;

    public interface ClickCallback {
        void onAdClicked(b info);
    }
}
