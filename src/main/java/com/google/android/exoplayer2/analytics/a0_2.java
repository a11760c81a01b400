/*
 * Listener event that holds an event time and an int until a ListenerSet delivers it to a
 * listener. It then passes both values and the listener to a static collector method. A tag of 0
 * selects the exoplayer2 collector, and any other tag selects the media3 one, so one class serves
 * both ListenerSet event types.
 */
package com.google.android.exoplayer2.analytics;

import com.google.android.exoplayer2.util.ListenerSet;

public final class a0_2 implements ListenerSet.Event, io.bidmachine.media3.common.util.ListenerSet.Event {

    // Selects which collector callback this instance forwards to.
    public final int a;
    public final Object c;
    public final int b;

    /**
     * The tag is the last argument, after the event time and the window index, even though it is
     * stored first.
     */
    public a0_2(Object eventTime, int windowIndex, int type) {
        a = type;
        c = eventTime;
        b = windowIndex;
    }

    @Override
    public final void invoke(Object obj) {
        // Casts happen only at dispatch, so a c of the wrong type for the chosen branch fails here
        // with ClassCastException, not at construction.
        switch (a) {
            case 0:
                DefaultAnalyticsCollector.f((AnalyticsListener.EventTime) c, b, (AnalyticsListener) obj);
                return;
            default:
                io.bidmachine.media3.exoplayer.analytics.DefaultAnalyticsCollector.S(
                        (io.bidmachine.media3.exoplayer.analytics.AnalyticsListener.EventTime) c, b,
                        (io.bidmachine.media3.exoplayer.analytics.AnalyticsListener) obj);
                return;
        }
    }
}
