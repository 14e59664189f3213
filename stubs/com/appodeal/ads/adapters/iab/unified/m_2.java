// Stand-in for an obfuscated Appodeal IAB adapter internal (not served here): the IAB ad-load listener; no callback of it is called in this tree.
package com.appodeal.ads.adapters.iab.unified;

public interface m_2 {
}
