/*
 * Forwarder whose two object fields serve four interfaces, with the tag steering two of them. get
 * builds a value from a network config and a String when the tag is 1, and from an internal ad and
 * an estimated price otherwise. invoke reports a VideoSize to the exoplayer2 collector for tag 0,
 * and a String to the media3 collector otherwise. accept ignores the tag and passes an
 * Icon.Builder and a List to the icon parser helper.
 */
package com.google.android.exoplayer2.analytics;

import com.google.android.exoplayer2.util.ListenerSet;
import com.google.android.exoplayer2.video.VideoSize;
import com.smaato.sdk.video.fi.NonNullConsumer;
import com.smaato.sdk.video.vast.model.Icon;
import com.smaato.sdk.video.vast.parser.IconParser;
import com.smaato.sdk.video.vast.parser.ParseResult;

import io.bidmachine.AdRequest;
import io.bidmachine.NetworkConfig;
import io.bidmachine.ads.networks.gam_dynamic.InternalAd;
import io.bidmachine.protobuf.Waterfall;
import io.bidmachine.utils.lazy.LazyValue;

import java.util.List;

public final class q0_2 implements ListenerSet.Event, LazyValue, io.bidmachine.media3.common.util.ListenerSet.Event, NonNullConsumer {

    // Selects which target this instance forwards to.
    public final int a;
    public final Object b;
    public final Object c;

    /**
     * Despite the parameter names, b and c take whatever types the chosen method needs. For
     * example, with tag 0 used for invoke, c is a VideoSize, not a price.
     */
    public q0_2(
            int kind,
            Object subject,
            Object estimatedPrice
    ) {
        this.a = kind;
        this.b = subject;
        this.c = estimatedPrice;
    }

    @Override
    public Object get() {
        // get and invoke test different tag values (1 versus 0), so one tag does not map to the
        // same pair of types in both methods.
        switch (a) {
            case 1:
                return AdRequest.d((NetworkConfig) b, (String) c);
            default:
                return InternalAd.b((InternalAd) b, (Waterfall.Result.EstimatedPrice) c);
        }
    }

    @Override
    public void invoke(Object obj) {
        switch (a) {
            case 0:
                DefaultAnalyticsCollector.M((AnalyticsListener.EventTime) b, (VideoSize) c, (AnalyticsListener) obj);
                return;
            default:
                io.bidmachine.media3.exoplayer.analytics.DefaultAnalyticsCollector.o(
                        (io.bidmachine.media3.exoplayer.analytics.AnalyticsListener.EventTime) b, (String) c,
                        (io.bidmachine.media3.exoplayer.analytics.AnalyticsListener) obj);
                return;
        }
    }

    @Override
    public void accept(Object obj) {
        // The tag is not checked here, so b must be an Icon.Builder and c a List whenever accept
        // is used.
        IconParser.f((Icon.Builder) b, (List) c, (ParseResult) obj);
    }
}
