/*
 * Static helper that sets the playback type on a PlaybackMetrics builder, changing that builder in
 * place.
 */
package com.google.android.exoplayer2.analytics;

import android.media.metrics.PlaybackMetrics;

public final class PlaybackMetricsPlaybackType {

    public static void setPlaybackType(PlaybackMetrics.Builder builder, int type) {
        builder.setPlaybackType(type);
    }

}
