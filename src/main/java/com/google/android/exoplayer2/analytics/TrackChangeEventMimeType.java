/*
 * Writes a container MIME type string unchanged onto a platform TrackChangeEvent builder, without
 * any checks.
 */
package com.google.android.exoplayer2.analytics;

import android.media.metrics.TrackChangeEvent;

public final class TrackChangeEventMimeType {
    public static void setContainerMimeType(TrackChangeEvent.Builder builder, String value) {
        builder.setContainerMimeType(value);
    }
}
