// Stand-in for AppLovin's repackaged ExoPlayer AnalyticsListener (not served here; obfuscated name), with its EventTime a_2.
package com.applovin.exoplayer2.a;

public interface b {
    class a_2 {
    }
}
