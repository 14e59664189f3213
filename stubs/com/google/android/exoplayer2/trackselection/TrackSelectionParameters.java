// Stand-in for ExoPlayer 2's TrackSelectionParameters (the player is not part of this app); a type only.
package com.google.android.exoplayer2.trackselection;

public class TrackSelectionParameters {
}
