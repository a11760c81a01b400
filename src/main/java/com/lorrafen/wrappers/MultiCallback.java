/*
 * Adapts one object to several callback interfaces by holding two captured values and an integer
 * selector. Each interface method casts those values to the types it needs and forwards them
 * together with its own argument. As a Function it turns a user id string into a Zendesk
 * configuration through ZendeskUtils.buildUiConfig, which is how getUiConfig uses it with value 0.
 * A wrong type in first or second only surfaces, as a ClassCastException, when a method runs.
 */
package com.lorrafen.wrappers;

import android.content.Context;

import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.analytics.DefaultAnalyticsCollector;
import com.google.android.exoplayer2.text.CueGroup;
import com.google.android.exoplayer2.util.ListenerSet;
import com.smaato.sdk.video.fi.NonNullConsumer;
import com.smaato.sdk.video.vast.model.Wrapper;
import com.smaato.sdk.video.vast.parser.ParseResult;
import com.smaato.sdk.video.vast.parser.WrapperParser;

import io.bidmachine.ads.networks.gam_dynamic.InternalAd;
import io.bidmachine.protobuf.Waterfall;
import io.bidmachine.utils.lazy.LazyValue;

import java.util.List;

import io.reactivex.functions.Function;

public final class MultiCallback implements Function, NonNullConsumer, ListenerSet.Event, LazyValue, io.bidmachine.media3.common.util.ListenerSet.Event {
    /**
     * Chooses only the invoke target: 1 calls the ExoPlayer DefaultAnalyticsCollector and any
     * other value calls the media3 one under io.bidmachine; the other methods ignore it.
     */
    public final int value;
    public final Object first;
    public final Object second;

    public MultiCallback(int value, Object first, Object second) {
        this.value = value;
        this.first = first;
        this.second = second;
    }

    @Override // io.reactivex.functions.Function
    public final Object apply(Object obj) {
        // Expects first to be a Context and second a list of custom fields.
        String it = (String) obj;
        return ZendeskUtils.buildUiConfig((Context) this.first, (List) this.second, it);
    }

    @Override // com.google.android.exoplayer2.util.ListenerSet.Event
    public final void invoke(Object obj) {
        switch (this.value) {
            case 1:
                DefaultAnalyticsCollector.c0((AnalyticsListener.EventTime) this.first, (CueGroup) this.second, (AnalyticsListener) obj);
                return;
            default:
                io.bidmachine.media3.exoplayer.analytics.DefaultAnalyticsCollector.I((io.bidmachine.media3.exoplayer.analytics.AnalyticsListener.EventTime) this.first, (Exception) this.second, (io.bidmachine.media3.exoplayer.analytics.AnalyticsListener) obj);
                return;
        }
    }

    @Override // io.bidmachine.utils.lazy.LazyValue
    public final Object get() {
        return InternalAd.d((InternalAd) this.first, (Waterfall.Result.EstimatedPrice) this.second);
    }

    @Override // com.smaato.sdk.video.fi.NonNullConsumer
    public final void accept(Object it) {
        WrapperParser.b((Wrapper.Builder) this.first, (List) this.second, (ParseResult) it);
    }
}
