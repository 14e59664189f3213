// Stand-in for an obfuscated Appodeal SDK internal (not served here): the visibility-tracker listener (a shown, b tracking finished).
package com.appodeal.ads.utils;

public interface l_2 {
    void a();

    void b();
}
