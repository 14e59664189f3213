// Stand-in for ExoPlayer 2's DefaultAnalyticsCollector (the player is not part of this app): its obfuscated listener-event statics; the player's own work is not rebuilt.
package com.google.android.exoplayer2.analytics;

import com.google.android.exoplayer2.DeviceInfo;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.TracksInfo;
import com.google.android.exoplayer2.audio.AudioAttributes;
import com.google.android.exoplayer2.metadata.Metadata;
import com.google.android.exoplayer2.trackselection.TrackSelectionParameters;
import com.google.android.exoplayer2.util.FlagSet;
import com.google.android.exoplayer2.video.VideoSize;
import java.util.List;

/**
 * Each method here has an empty body and never calls the listener; ExoPlayer's collector passes
 * each such event on to its analytics listeners.
 */
public class DefaultAnalyticsCollector {
    public static void f(AnalyticsListener.EventTime time, Metadata value, AnalyticsListener listener) {
    }

    public static void n(AnalyticsListener.EventTime time, DeviceInfo value, AnalyticsListener listener) {
    }

    public static void g(AnalyticsListener.EventTime time, TrackSelectionParameters value, AnalyticsListener listener) {
    }

    public static void A(AnalyticsListener.EventTime time, TracksInfo value, AnalyticsListener listener) {
    }

    public static void h(AnalyticsListener.EventTime time, VideoSize value, AnalyticsListener listener) {
    }

    public static void N(AnalyticsListener.EventTime time, AudioAttributes value, AnalyticsListener listener) {
    }

    public static void x(AnalyticsListener.EventTime time, Player.Commands value, AnalyticsListener listener) {
    }

    public static void a(AnalyticsListener.EventTime time, PlaybackParameters value, AnalyticsListener listener) {
    }

    public static void o(AnalyticsListener.EventTime time, List<?> value, AnalyticsListener listener) {
    }

    public static void f0(DefaultAnalyticsCollector collector, Player player, AnalyticsListener listener, FlagSet flags) {
    }
}
