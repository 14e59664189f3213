// Stand-in for AppLovin's repackaged ExoPlayer FlagSet (not served here; obfuscated name); a type only.
package com.applovin.exoplayer2.l;

public class m_2 {
}
