/*
 * Two unrelated one-call wrappers around platform setters. resetTrackState always writes state
 * value 0 and takes no state from the caller.
 */
package com.google.android.exoplayer2.analytics;

import android.app.Notification;
import android.media.metrics.TrackChangeEvent;

public final class u0_2 {
    public static void resetTrackState(TrackChangeEvent.Builder builder) {
        builder.setTrackState(0);
    }

    public static void setBigPictureWhenCollapsed(Notification.BigPictureStyle style, boolean showWhenCollapsed) {
        style.showBigPictureWhenCollapsed(showWhenCollapsed);
    }
}
