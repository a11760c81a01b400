/*
 * Records the media duration in milliseconds on a PlaybackMetrics builder, passing the caller's
 * value through unchanged.
 */
package androidx.compose.ui.graphics;

import android.media.metrics.PlaybackMetrics;

public final class PlaybackMetricsMediaDuration {

    public static void setMediaDurationMillis(PlaybackMetrics.Builder builder, long j) {
        builder.setMediaDurationMillis(j);
    }
}
