// Stand-in for ExoPlayer 2's DeviceInfo (the player is not part of this app); a type only.
package com.google.android.exoplayer2;

public final class DeviceInfo {
}
