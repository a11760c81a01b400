/*
 * Hands an event time, a flag and an int to each analytics listener through one of two
 * DefaultAnalyticsCollector static methods. Which method is used is fixed at construction by the
 * order of the int and boolean arguments.
 */
package com.google.android.exoplayer2.analytics;

import com.google.android.exoplayer2.util.ListenerSet;

public final class r_2 implements ListenerSet.Event {
    // Set by the chosen constructor; selects which collector callback invoke() forwards to.
    public final int mode;
    public final AnalyticsListener.EventTime eventTime;
    public final boolean flag;
    public final int windowIndex;

    /**
     * Int-then-boolean order sets mode 1, so new r_2(t, 2, true) later calls R(t, 2, true,
     * listener).
     */
    public r_2(AnalyticsListener.EventTime eventTime2, int i, boolean flag2) {
        this.mode = 1;
        this.eventTime = eventTime2;
        this.windowIndex = i;
        this.flag = flag2;
    }

    /**
     * Boolean-then-int order sets mode 0, so new r_2(t, true, 2) later calls Q(t, 2, true,
     * listener), with the int still passed before the flag.
     */
    public r_2(AnalyticsListener.EventTime eventTime2, boolean flag2, int i) {
        this.mode = 0;
        this.eventTime = eventTime2;
        this.flag = flag2;
        this.windowIndex = i;
    }

    @Override
    public final void invoke(Object obj) {
        int mode2 = this.mode;
        AnalyticsListener analyticsListener = (AnalyticsListener) obj;
        switch (mode2) {
            case 0:
                DefaultAnalyticsCollector.Q(this.eventTime, this.windowIndex, this.flag, analyticsListener);
                return;
            default:
                DefaultAnalyticsCollector.R(this.eventTime, this.windowIndex, this.flag, analyticsListener);
                return;
        }
    }
}
