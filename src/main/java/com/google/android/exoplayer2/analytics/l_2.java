/*
 * Listener event that holds an event time and two payload objects, then forwards them to one of
 * three static collector methods. Tags 0 and 1 send load info and media load data to two different
 * exoplayer2 collector methods. Any other tag sends a Format and a DecoderReuseEvaluation to the
 * media3 collector. The types of c and d therefore depend on the tag, not on the constructor
 * parameter names.
 */
package com.google.android.exoplayer2.analytics;

import com.google.android.exoplayer2.source.LoadEventInfo;
import com.google.android.exoplayer2.source.MediaLoadData;
import com.google.android.exoplayer2.util.ListenerSet;

import io.bidmachine.media3.common.Format;
import io.bidmachine.media3.exoplayer.DecoderReuseEvaluation;

public final class l_2 implements ListenerSet.Event, io.bidmachine.media3.common.util.ListenerSet.Event {

    // Selects which collector callback this instance forwards to.
    public final int a;
    public final Object b;
    public final Object c;
    public final Object d;

    /**
     * The tag is the last argument. For a tag of 2, the loadEventInfo and mediaLoadData parameters
     * actually carry a Format and a DecoderReuseEvaluation.
     */
    public l_2(Object eventTime, Object loadEventInfo, Object mediaLoadData, int type) {
        a = type;
        b = eventTime;
        c = loadEventInfo;
        d = mediaLoadData;
    }

    @Override
    public final void invoke(Object obj) {
        // Tags 0 and 1 share the same argument types and differ only in the collector method they
        // call.
        switch (a) {
            case 0:
                DefaultAnalyticsCollector.s((AnalyticsListener.EventTime) b, (LoadEventInfo) c, (MediaLoadData) d, (AnalyticsListener) obj);
                return;
            case 1:
                DefaultAnalyticsCollector.y((AnalyticsListener.EventTime) b, (LoadEventInfo) c, (MediaLoadData) d, (AnalyticsListener) obj);
                return;
            default:
                io.bidmachine.media3.exoplayer.analytics.DefaultAnalyticsCollector.s(
                        (io.bidmachine.media3.exoplayer.analytics.AnalyticsListener.EventTime) b,
                        (Format) c, (DecoderReuseEvaluation) d,
                        (io.bidmachine.media3.exoplayer.analytics.AnalyticsListener) obj);
                return;
        }
    }
}
