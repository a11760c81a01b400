/*
 * Writes a track change reason code unchanged onto a platform TrackChangeEvent builder, without
 * range checks.
 */
package com.google.android.exoplayer2.analytics;

import android.media.metrics.TrackChangeEvent;

public final class TrackChangeEventReason {
    public static void setTrackChangeReason(TrackChangeEvent.Builder builder, int value) {
        builder.setTrackChangeReason(value);
    }
}
