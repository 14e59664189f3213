// Stand-in for an obfuscated Appodeal SDK internal (not served here): an ad object; a type only.
package com.appodeal.ads;

public class b7_2 {
}
