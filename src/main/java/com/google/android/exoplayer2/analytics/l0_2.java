/*
 * Listener event that holds an event time and an int until dispatch, then forwards both values and
 * the listener to a static collector method. Tag 0 targets the exoplayer2 collector, and any other
 * tag targets the media3 collector.
 */
package com.google.android.exoplayer2.analytics;

import com.google.android.exoplayer2.util.ListenerSet;

public final class l0_2 implements ListenerSet.Event, io.bidmachine.media3.common.util.ListenerSet.Event {

    // Selects which collector callback this instance forwards to.
    public final int a;
    public final Object c;
    public final int b;

    /**
     * Order is event time, value, tag, and the tag is stored in a.
     */
    public l0_2(Object eventTime, int i, int type) {
        a = type;
        c = eventTime;
        b = i;
    }

    @Override
    public final void invoke(Object obj) {
        // Both branches pass the stored int unchanged as the second argument.
        switch (a) {
            case 0:
                DefaultAnalyticsCollector.m((AnalyticsListener.EventTime) c, b, (AnalyticsListener) obj);
                return;
            default:
                io.bidmachine.media3.exoplayer.analytics.DefaultAnalyticsCollector.e(
                        (io.bidmachine.media3.exoplayer.analytics.AnalyticsListener.EventTime) c, b,
                        (io.bidmachine.media3.exoplayer.analytics.AnalyticsListener) obj);
                return;
        }
    }

}
