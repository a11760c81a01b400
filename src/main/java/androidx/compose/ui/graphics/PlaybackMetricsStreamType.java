/*
 * Sets the stream type on a PlaybackMetrics builder, passing the caller's int through without
 * checking it.
 */
package androidx.compose.ui.graphics;

import android.media.metrics.PlaybackMetrics;

public final class PlaybackMetricsStreamType {

    public static void setStreamType(PlaybackMetrics.Builder builder, int i) {
        builder.setStreamType(i);
    }
}
