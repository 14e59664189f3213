// Stand-in for ExoPlayer 2's DefaultTrackSelector (the player is not part of this app): c and d are its obfuscated track-info lambda statics, which select no track here.
package com.google.android.exoplayer2.trackselection;

import com.google.android.exoplayer2.source.TrackGroup;
import java.util.Collections;
import java.util.List;

public class DefaultTrackSelector {
    public static final class Parameters extends TrackSelectionParameters {
    }

    public static final class TrackInfo {
        public interface Factory<T> {
            List<T> create(int rendererIndex, TrackGroup group, int[] support);
        }
    }

    /**
     * Always empty here, as is d, so no track is offered; ExoPlayer's builds infos from the group.
     */
    public static List<Object> c(Parameters parameters, int[] mixedMimeTypeSupports, int rendererIndex, TrackGroup group, int[] support) {
        return Collections.emptyList();
    }

    public static List<Object> d(Parameters parameters, String selectedLanguage, int rendererIndex, TrackGroup group, int[] support) {
        return Collections.emptyList();
    }
}
