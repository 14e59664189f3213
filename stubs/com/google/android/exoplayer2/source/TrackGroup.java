// Stand-in for ExoPlayer 2's TrackGroup (the player is not part of this app); a type only.
package com.google.android.exoplayer2.source;

public final class TrackGroup {
}
