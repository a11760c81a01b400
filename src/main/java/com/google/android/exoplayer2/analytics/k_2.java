/*
 * Listener event that holds an event time and one payload object until delivery. It then calls one
 * of three static collector methods. Tag 0 sends playback parameters to the exoplayer2 collector,
 * tag 1 sends a playback exception to the media3 collector, and any other tag sends metadata to
 * the media3 collector.
 */
package com.google.android.exoplayer2.analytics;

import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.util.ListenerSet;

import io.bidmachine.media3.common.Metadata;
import io.bidmachine.media3.common.PlaybackException;

public final class k_2 implements ListenerSet.Event, io.bidmachine.media3.common.util.ListenerSet.Event {

    // Selects which collector callback this instance forwards to.
    public final int a;
    public final Object b;
    public final Object c;

    /**
     * The payload type in c must match the tag. For example, with tag 1, c must be a
     * PlaybackException.
     */
    public k_2(int type, Object eventTime, Object object) {
        a = type;
        b = eventTime;
        c = object;
    }

    @Override
    public final void invoke(Object obj) {
        // All casts happen inside the chosen branch, so a tag paired with the wrong payload type
        // fails only when the event is delivered.
        switch (a) {
            case 0:
                DefaultAnalyticsCollector.Z((AnalyticsListener.EventTime) b, (PlaybackParameters) c, (AnalyticsListener) obj);
                return;
            case 1:
                io.bidmachine.media3.exoplayer.analytics.DefaultAnalyticsCollector.D(
                        (io.bidmachine.media3.exoplayer.analytics.AnalyticsListener.EventTime) b,
                        (PlaybackException) c,
                        (io.bidmachine.media3.exoplayer.analytics.AnalyticsListener) obj);
                return;
            default:
                io.bidmachine.media3.exoplayer.analytics.DefaultAnalyticsCollector.c(
                        (io.bidmachine.media3.exoplayer.analytics.AnalyticsListener.EventTime) b,
                        (Metadata) c,
                        (io.bidmachine.media3.exoplayer.analytics.AnalyticsListener) obj);
                return;
        }
    }

}
