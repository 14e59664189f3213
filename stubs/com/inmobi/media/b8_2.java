// Stand-in for an obfuscated InMobi SDK internal (not served here): a type only.
package com.inmobi.media;

public class b8_2 {
}
