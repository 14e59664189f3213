// Stand-in for a class of AppLovin's repackaged ExoPlayer (not served here; obfuscated name): the player, with its nested event payload a_2.
package com.applovin.exoplayer2;

public class an {
    public static class a_2 {
    }
}
