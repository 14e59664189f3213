// Stand-in for ExoPlayer 2's Metadata (the player is not part of this app); a type only.
package com.google.android.exoplayer2.metadata;

public final class Metadata {
}
