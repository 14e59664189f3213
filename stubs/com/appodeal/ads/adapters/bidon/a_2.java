// Stand-in for an obfuscated class of Appodeal's Bidon adapter (not served here): the Bidon init parameters; a type only.
package com.appodeal.ads.adapters.bidon;

public class a_2 {
}
