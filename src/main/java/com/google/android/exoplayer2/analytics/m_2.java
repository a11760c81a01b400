/*
 * Listener event that records shuffle and repeat settings with an event time, then forwards them
 * to the collector on dispatch.
 */
package com.google.android.exoplayer2.analytics;

import com.google.android.exoplayer2.util.ListenerSet;

public final class m_2 implements ListenerSet.Event {

    public final AnalyticsListener.EventTime a;
    public final boolean b;
    public final int c;

    public m_2(AnalyticsListener.EventTime eventTime, boolean shuffleModeEnabled, int repeatMode) {
        this.a = eventTime;
        this.b = shuffleModeEnabled;
        this.c = repeatMode;
    }

    @Override
    public final void invoke(Object obj) {
        // The repeat mode in c is passed before the shuffle flag in b, the reverse of the
        // constructor order.
        DefaultAnalyticsCollector.l(a, c, b, (AnalyticsListener) obj);
    }
}
