// Stand-in for an obfuscated Appodeal IAB adapter internal (not served here): the click listener.
package com.appodeal.ads.adapters.iab.utils;

public interface c_2 {
    void a(b info);
}
