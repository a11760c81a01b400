/*
 * Passes a captured event time, a window index and two long values to each listener, through the
 * exoplayer2 or the media3 collector depending on kind.
 */
package com.google.android.exoplayer2.analytics;

import com.google.android.exoplayer2.util.ListenerSet;

public final class z_2 implements ListenerSet.Event, io.bidmachine.media3.common.util.ListenerSet.Event {
    // 0 dispatches to the exoplayer2 collector, anything else to the media3 one.
    public final int kind;
    public final Object eventTime;
    public final long durationMs;
    public final long positionMs;
    public final int windowIndex;

    /**
     * The kind comes last among the arguments. For example, new z_2(e, 3, 100L, 200L, 0) sets
     * windowIndex 3, positionMs 100, durationMs 200 and kind 0. invoke() then calls
     * DefaultAnalyticsCollector.t(e, 3, 100, 200, listener).
     */
    public z_2(Object obj, int i, long j, long j2, int i2) {
        this.kind = i2;
        this.eventTime = obj;
        this.windowIndex = i;
        this.positionMs = j;
        this.durationMs = j2;
    }

    @Override
    public final void invoke(Object obj) {
        switch (this.kind) {
            case 0:
                DefaultAnalyticsCollector.t((AnalyticsListener.EventTime) this.eventTime, this.windowIndex, this.positionMs, this.durationMs, (AnalyticsListener) obj);
                return;
            default:
                io.bidmachine.media3.exoplayer.analytics.DefaultAnalyticsCollector.r((io.bidmachine.media3.exoplayer.analytics.AnalyticsListener.EventTime) this.eventTime, this.windowIndex, this.positionMs, this.durationMs, (io.bidmachine.media3.exoplayer.analytics.AnalyticsListener) obj);
                return;
        }
    }
}
