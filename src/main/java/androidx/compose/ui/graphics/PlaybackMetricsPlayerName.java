package androidx.compose.ui.graphics;

import android.media.metrics.PlaybackMetrics;

public final class PlaybackMetricsPlayerName {

    public static PlaybackMetrics.Builder setPlayerName(PlaybackMetrics.Builder builder) {
        // Sets a fixed player name. The version is set separately by b_2 or
        // PlaybackMetricsPlayerVersion.
        return builder.setPlayerName("ExoPlayerLib");
    }
}
