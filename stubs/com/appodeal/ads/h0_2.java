// Stand-in for an obfuscated Appodeal SDK internal (not served here): an ad request; a type only.
package com.appodeal.ads;

public class h0_2 {
}
