/*
 * Forwarder that pairs a boolean with one object. One constructor stores an event time for
 * listener dispatch, and the other stores a String for the lazy getter. Each method reads b as the
 * type its constructor supplied.
 */
package com.google.android.exoplayer2.analytics;

import com.google.android.exoplayer2.util.ListenerSet;

import io.bidmachine.BidMachine;
import io.bidmachine.utils.lazy.LazyValue;

public final class p0 implements ListenerSet.Event, LazyValue {

    public final Object b;
    public final boolean a;

    public p0(AnalyticsListener.EventTime eventTime, boolean enabled) {
        // The boolean is stored in a and the event time in b, the reverse of the argument order.
        this.b = eventTime;
        this.a = enabled;
    }

    public p0(boolean enabled, String str) {
        this.a = enabled;
        this.b = str;
    }

    @Override
    public Object get() {
        boolean enabled = this.a;
        // The String in b is passed first and the flag second.
        return BidMachine.i((String) b, enabled);
    }

    @Override
    public void invoke(Object obj) {
        // Needs b to be an EventTime, which only the first constructor supplies.
        DefaultAnalyticsCollector.L(((AnalyticsListener.EventTime) b), a, (AnalyticsListener) obj);
    }

}
