package androidx.compose.ui.graphics;

import android.media.metrics.PlaybackMetrics;

public final class y_2 {

    public static PlaybackMetrics.Builder b(PlaybackMetrics.Builder builder) {
        // Sets a fixed version. b_2.d sets another, and the later call on a builder wins.
        return builder.setPlayerVersion("2.18.2");
    }
}
