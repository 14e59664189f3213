// Stand-in for ExoPlayer 2's Player (the player is not part of this app), with its Commands type.
package com.google.android.exoplayer2;

public interface Player {
    final class Commands {
    }
}
