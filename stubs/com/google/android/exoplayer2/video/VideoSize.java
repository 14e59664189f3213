// Stand-in for ExoPlayer 2's VideoSize (the player is not part of this app); a type only.
package com.google.android.exoplayer2.video;

public final class VideoSize {
}
