/*
 * Stamps a fixed player version string on a PlaybackMetrics builder and returns the builder for
 * chaining.
 */
package androidx.compose.ui.graphics;

import android.media.metrics.PlaybackMetrics;

public final class PlaybackMetricsPlayerVersion {

    public static PlaybackMetrics.Builder setPlayerVersion(PlaybackMetrics.Builder builder) {
        return builder.setPlayerVersion("2.18.2");
    }
}
