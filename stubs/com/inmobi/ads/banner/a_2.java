// Stand-in for an obfuscated InMobi SDK internal (not served here): banner event data; a type only.
package com.inmobi.ads.banner;

public class a_2 {
}
