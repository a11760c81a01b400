/*
 * Forwarder whose fields b and c take a different meaning for each of five interfaces. get builds
 * an ad request value from a String and a Double. invoke reports media load data or device info to
 * the exoplayer2 collector, or a CueGroup to the media3 collector. accept hands a Linear.Builder
 * and a List to the linear parser helper. apply runs an input through two checked functions. Only
 * invoke reads the tag in a.
 */
package com.google.android.exoplayer2.analytics;

import com.google.android.exoplayer2.DeviceInfo;
import com.google.android.exoplayer2.source.MediaLoadData;
import com.google.android.exoplayer2.util.ListenerSet;
import com.smaato.sdk.video.fi.CheckedFunction;
import com.smaato.sdk.video.fi.CheckedFunctionUtils;
import com.smaato.sdk.video.fi.NonNullConsumer;
import com.smaato.sdk.video.vast.model.Linear;
import com.smaato.sdk.video.vast.parser.LinearParser;
import com.smaato.sdk.video.vast.parser.ParseResult;

import io.bidmachine.AdRequest;
import io.bidmachine.media3.common.text.CueGroup;
import io.bidmachine.utils.lazy.LazyValue;

import java.util.List;

public final class q_2 implements ListenerSet.Event, LazyValue, io.bidmachine.media3.common.util.ListenerSet.Event, CheckedFunction, NonNullConsumer {

    // Selects which collector callback this instance forwards to.
    public final int a;
    public final Object b;
    public final Object c;

    public q_2(int type, Object arg0, Object arg1) {
        this.a = type;
        this.b = arg0;
        this.c = arg1;
    }

    @Override
    public Object get() {
        // The tag is ignored here, and c must be a boxed Double.
        return AdRequest.a((String) b, (Double) c);
    }

    @Override
    public void invoke(Object obj) {
        // Tag 0 sends MediaLoadData and tag 1 sends DeviceInfo to the exoplayer2 collector. Any
        // other tag sends a CueGroup to the media3 collector.
        switch (a) {
            case 0:
                DefaultAnalyticsCollector.q((AnalyticsListener.EventTime) b, (MediaLoadData) c, (AnalyticsListener) obj);
                return;
            case 1:
                DefaultAnalyticsCollector.F((AnalyticsListener.EventTime) b, (DeviceInfo) c, (AnalyticsListener) obj);
                return;
            default:
                io.bidmachine.media3.exoplayer.analytics.DefaultAnalyticsCollector.A(
                        (io.bidmachine.media3.exoplayer.analytics.AnalyticsListener.EventTime) b, (CueGroup) c,
                        (io.bidmachine.media3.exoplayer.analytics.AnalyticsListener) obj);
                return;
        }
    }

    @Override
    public void accept(Object obj) {
        // Needs b to be a Linear.Builder and c a List, whatever the tag.
        LinearParser.a((Linear.Builder) b, (List) c, (ParseResult) obj);
    }

    @Override
    public Object apply(Object obj) {
        // Both b and c must be CheckedFunction instances, and the input obj is passed through to
        // the helper together with them.
        return CheckedFunctionUtils.a((CheckedFunction) b, (CheckedFunction) c, obj);
    }

}
