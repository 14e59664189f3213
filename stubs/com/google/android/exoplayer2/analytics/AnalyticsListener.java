// Stand-in for ExoPlayer 2's AnalyticsListener (the player is not part of this app), with its EventTime type.
package com.google.android.exoplayer2.analytics;

public interface AnalyticsListener {
    final class EventTime {
    }
}
