/*
 * Delivers one captured event time and payload to each listener it is invoked with. Kind 0 goes to
 * the exoplayer2 collector with a PlaybackException, and any other kind goes to the media3
 * collector with AudioAttributes. The class implements both libraries' ListenerSet.Event, so one
 * type serves either listener set, but the listener passed in must belong to the kind's library or
 * the cast fails.
 */
package com.google.android.exoplayer2.analytics;

import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.util.ListenerSet;

import io.bidmachine.media3.common.AudioAttributes;

public final class v_2 implements ListenerSet.Event, io.bidmachine.media3.common.util.ListenerSet.Event {
    public final int kind;
    public final Object eventTime;
    public final Object payload;

    public v_2(int i, Object obj, Object obj2) {
        this.kind = i;
        this.eventTime = obj;
        this.payload = obj2;
    }

    @Override
    public final void invoke(Object obj) {
        switch (this.kind) {
            case 0:
                DefaultAnalyticsCollector.o0((AnalyticsListener.EventTime) this.eventTime, (PlaybackException) this.payload, (AnalyticsListener) obj);
                return;
            default:
                io.bidmachine.media3.exoplayer.analytics.DefaultAnalyticsCollector.c0((io.bidmachine.media3.exoplayer.analytics.AnalyticsListener.EventTime) this.eventTime, (AudioAttributes) this.payload, (io.bidmachine.media3.exoplayer.analytics.AnalyticsListener) obj);
                return;
        }
    }
}
