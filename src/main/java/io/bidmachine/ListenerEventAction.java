/*
 * One object serves two callback interfaces. As a LazyValue, it computes its value through
 * AdRequest.g with the stored request and inner lazy value. As a listener event, it forwards to a
 * DefaultAnalyticsCollector helper chosen by kind. The types expected in first and second depend
 * on the role and kind used.
 */
package io.bidmachine;

import io.bidmachine.media3.exoplayer.analytics.AnalyticsListener;
import io.bidmachine.media3.exoplayer.analytics.DefaultAnalyticsCollector;
import io.bidmachine.utils.lazy.LazyValue;

public final class ListenerEventAction implements LazyValue, io.bidmachine.media3.common.util.ListenerSet.Event {

    public final int kind;
    public final Object first;
    public final Object second;

    public ListenerEventAction(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public Object get() {
        return AdRequest.g((AdRequest) first, (LazyValue) second);
    }

    @Override
    public void invoke(Object listener) {
        int i = kind;
        AnalyticsListener analyticsListener = (AnalyticsListener) listener;
        // Kind 1 expects an EventTime and DecoderCounters. Any other kind expects an EventTime and
        // TrackSelectionParameters. Mismatched types throw ClassCastException.
        switch (i) {
            case 1:
                DefaultAnalyticsCollector.o0((io.bidmachine.media3.exoplayer.analytics.AnalyticsListener.EventTime) first, (io.bidmachine.media3.exoplayer.DecoderCounters) second, analyticsListener);
                return;
            default:
                DefaultAnalyticsCollector.f((io.bidmachine.media3.exoplayer.analytics.AnalyticsListener.EventTime) first, (io.bidmachine.media3.common.TrackSelectionParameters) second, analyticsListener);
                return;
        }
    }
}
