/*
 * Listener event that carries only an event time. On dispatch it calls one of two exoplayer2
 * collector methods, chosen by the tag: 0 selects I, and any other value selects r0.
 */
package com.google.android.exoplayer2.analytics;

import com.google.android.exoplayer2.util.ListenerSet;

public final class p_2 implements ListenerSet.Event {

    // Selects which collector callback this instance forwards to.
    public final int a;
    public final AnalyticsListener.EventTime b;

    public p_2(AnalyticsListener.EventTime eventTime, int type) {
        this.a = type;
        this.b = eventTime;
    }

    @Override
    public final void invoke(Object obj) {
        // Neither branch passes extra data, so the two calls differ only in which collector method
        // runs.
        switch (a) {
            case 0:
                DefaultAnalyticsCollector.I(b, (AnalyticsListener) obj);
                return;
            default:
                DefaultAnalyticsCollector.r0(b, (AnalyticsListener) obj);
                return;
        }
    }

}
