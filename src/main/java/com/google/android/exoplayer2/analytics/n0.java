/*
 * Two-purpose forwarder whose fields are read as different types by each interface method. As a
 * consumer, a is a Wrapper.Builder and b a List passed to the wrapper parser helper. As a listener
 * event, a is an EventTime and b a String passed to the collector.
 */
package com.google.android.exoplayer2.analytics;

import com.google.android.exoplayer2.util.ListenerSet;
import com.smaato.sdk.video.fi.NonNullConsumer;
import com.smaato.sdk.video.vast.model.Wrapper;
import com.smaato.sdk.video.vast.parser.ParseResult;
import com.smaato.sdk.video.vast.parser.WrapperParser;

import java.util.List;

public final class n0 implements ListenerSet.Event, NonNullConsumer {

    public final Object a;
    public final Object b;

    public n0(Object arg0, Object arg1) {
        this.a = arg0;
        this.b = arg1;
    }

    @Override
    public void accept(Object obj) {
        // This cast succeeds only when the instance was built with a Wrapper.Builder and a List.
        WrapperParser.j((Wrapper.Builder) a, (List) b, (ParseResult) obj);
    }

    @Override
    public void invoke(Object obj) {
        // This cast succeeds only when the instance was built with an EventTime and a String.
        DefaultAnalyticsCollector.i0((AnalyticsListener.EventTime) a, (String) b, (AnalyticsListener) obj);
    }

}
