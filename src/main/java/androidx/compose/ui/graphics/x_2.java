package androidx.compose.ui.graphics;

import android.media.metrics.PlaybackMetrics;

public final class x_2 {

    public static PlaybackMetrics.Builder b(PlaybackMetrics.Builder builder) {
        // Sets a fixed player name. The version is set separately by b_2 or y_2.
        return builder.setPlayerName("ExoPlayerLib");
    }
}
