// Stand-in for ExoPlayer 2's FlagSet (the player is not part of this app); a type only.
package com.google.android.exoplayer2.util;

public final class FlagSet {
}
