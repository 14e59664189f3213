// Stand-in for an obfuscated Appodeal IAB adapter internal (not served here): click info; a type only.
package com.appodeal.ads.adapters.iab.utils;

public class b {
}
