// Stand-in for ExoPlayer 2's AudioAttributes (the player is not part of this app); a type only.
package com.google.android.exoplayer2.audio;

public final class AudioAttributes {
}
