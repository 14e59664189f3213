// Stand-in for a class of AppLovin's repackaged ExoPlayer (not served here; obfuscated name): an event payload; a type only.
package com.applovin.exoplayer2;

public class ak {
}
