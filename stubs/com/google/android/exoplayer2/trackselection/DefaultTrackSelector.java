// Stand-in for an internal class of the ExoPlayer (not available here), with only the members that DispatchListener calls; they do nothing.
package com.google.android.exoplayer2.trackselection;

public class DefaultTrackSelector {
    public static java.util.List e(Parameters parameters, String argument, int groupIndex, com.google.android.exoplayer2.source.TrackGroup group, int[] tracks) {
        return java.util.Collections.emptyList();
    }

    public static class Parameters {
    }

    public static class TrackInfo {
        public interface Factory {
            java.util.List create(int groupIndex, com.google.android.exoplayer2.source.TrackGroup group, int[] tracks);
        }
    }
}
