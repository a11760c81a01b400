/*
 * Listener event that records a position discontinuity: the event time, the old and new positions,
 * and the reason. On dispatch it forwards these to the collector.
 */
package com.google.android.exoplayer2.analytics;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.util.ListenerSet;

public final class j0_2 implements ListenerSet.Event {

    public final AnalyticsListener.EventTime a;
    public final int b;
    public final Player.PositionInfo c;
    public final Player.PositionInfo d;

    /**
     * The reason is the last constructor argument, but it is stored in b.
     */
    public j0_2(AnalyticsListener.EventTime eventTime, Player.PositionInfo oldPosition, Player.PositionInfo newPosition, int reason) {
        this.a = eventTime;
        this.b = reason;
        this.c = oldPosition;
        this.d = newPosition;
    }

    @Override
    public final void invoke(Object obj) {
        // j0 receives the reason before both positions, so keep this order if the signature
        // changes.
        DefaultAnalyticsCollector.j0(a, b, c, d, (AnalyticsListener) obj);
    }
}
