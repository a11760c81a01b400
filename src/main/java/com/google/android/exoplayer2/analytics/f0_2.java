/*
 * Forwarder whose fields b and c take different types depending on which interface method is used.
 * get builds a value from an ad unit and an internal ad. invoke reports decoder counters to a
 * listener. accept passes a ParseResult to one of two VAST parser helpers. Only accept reads the
 * tag in a.
 */
package com.google.android.exoplayer2.analytics;

import com.google.android.exoplayer2.decoder.DecoderCounters;
import com.google.android.exoplayer2.util.ListenerSet;
import com.smaato.sdk.video.fi.NonNullConsumer;
import com.smaato.sdk.video.vast.model.VideoClicks;
import com.smaato.sdk.video.vast.parser.InLineParser;
import com.smaato.sdk.video.vast.parser.ParseResult;
import com.smaato.sdk.video.vast.parser.VideoClicksParser;

import io.bidmachine.NetworkAdUnit;
import io.bidmachine.ads.networks.gam.GAMLoader;
import io.bidmachine.ads.networks.gam.InternalGAMAd;
import io.bidmachine.utils.lazy.LazyValue;

import java.util.List;

public final class f0_2 implements ListenerSet.Event, LazyValue, NonNullConsumer {

    // Selects which parser callback this instance forwards to.
    public final int a;
    public final Object b;
    public final Object c;

    public f0_2(int type, Object arg0, Object arg1) {
        a = type;
        b = arg0;
        c = arg1;
    }

    @Override
    public Object get() {
        // The tag is not consulted, so b and c must be a NetworkAdUnit and an InternalGAMAd
        // whenever get is called.
        return GAMLoader.e((NetworkAdUnit) b, (InternalGAMAd) c);
    }

    @Override
    public void invoke(Object obj) {
        // The tag is also ignored here, and b and c must be an EventTime and DecoderCounters.
        DefaultAnalyticsCollector.p((AnalyticsListener.EventTime) b, (DecoderCounters) c, (AnalyticsListener) obj);
    }

    @Override
    public void accept(Object obj) {
        // Tag 2 selects the inline helper, where b is a List. Any other tag selects the
        // video-clicks helper, where b is a VideoClicks.Builder.
        switch (a) {
            case 2:
                InLineParser.m((List) b, (List) c, (ParseResult) obj);
                return;
            default:
                VideoClicksParser.b((VideoClicks.Builder) b, (List) c, (ParseResult) obj);
                return;
        }
    }
}
