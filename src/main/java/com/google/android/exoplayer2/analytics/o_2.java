/*
 * Forwarder that pairs an int with one object. The first constructor makes a listener event
 * carrying an event time and a code, and its tag picks one of two collector methods. The second
 * constructor fixes the tag at 2 and stores a BMError for the lazy getter, which builds its value
 * from the code and that error.
 */
package com.google.android.exoplayer2.analytics;

import com.google.android.exoplayer2.util.ListenerSet;

import io.bidmachine.tracking.EventTrackerImpl;
import io.bidmachine.utils.BMError;
import io.bidmachine.utils.lazy.LazyValue;

public final class o_2 implements ListenerSet.Event, LazyValue {

    // Selects which collector callback this instance forwards to.
    public final int a;
    public final int c;
    public final Object b;

    /**
     * The tag is the last argument and selects the collector method used by invoke.
     */
    public o_2(AnalyticsListener.EventTime eventTime, int errorCode, int type) {
        this.a = type;
        this.b = eventTime;
        this.c = errorCode;
    }

    public o_2(int errorCode, BMError bmError) {
        // The tag is set to 2 here, which invoke treats the same as any nonzero tag.
        this.a = 2;
        this.c = errorCode;
        this.b = bmError;
    }

    @Override
    public Object get() {
        // The cast needs the BMError stored by the second constructor.
        BMError error = (BMError) b;
        return EventTrackerImpl.b(c, error);
    }


    @Override
    public void invoke(Object obj) {
        // The listener is cast before the switch, so a non-AnalyticsListener argument fails
        // regardless of the tag.
        AnalyticsListener listener = (AnalyticsListener) obj;
        switch (a) {
            case 0:
                DefaultAnalyticsCollector.o((AnalyticsListener.EventTime) b, c, listener);
                return;
            default:
                DefaultAnalyticsCollector.A((AnalyticsListener.EventTime) b, c, listener);
                return;
        }
    }

}
