/*
 * Holds two captured objects and serves four callback interfaces. Only invoke() looks at kind,
 * which picks one of three collector static methods; accept() and onInitialisationFinished()
 * ignore it. The same two fields therefore hold different types depending on which callback the
 * instance is given: lists for the parser, an event time and payload for listener events, or
 * success and failure callbacks for HyBid initialisation. Handing an instance to a callback its
 * contents were not built for ends in ClassCastException.
 */
package com.google.android.exoplayer2.analytics;

import com.google.android.exoplayer2.MediaMetadata;
import com.google.android.exoplayer2.metadata.Metadata;
import com.google.android.exoplayer2.util.ListenerSet;
import com.smaato.sdk.video.fi.NonNullConsumer;
import com.smaato.sdk.video.vast.parser.ParseResult;
import com.smaato.sdk.video.vast.parser.WrapperParser;

import io.bidmachine.media3.common.VideoSize;

import java.util.List;

import network.wrapper.InitSuccessCallback;
import network.wrapper.InitFailureCallback;

import net.pubnative.lite.sdk.HyBid;

public final class s_2 implements ListenerSet.Event, HyBid.InitialisationListener, io.bidmachine.media3.common.util.ListenerSet.Event, NonNullConsumer {
    public final int kind;
    public final Object eventTime;
    public final Object payload;

    public s_2(int i, Object obj, Object obj2) {
        this.kind = i;
        this.eventTime = obj;
        this.payload = obj2;
    }

    @Override
    public void accept(Object obj) {
        WrapperParser.g((List) this.eventTime, (List) this.payload, (ParseResult) obj);
    }

    @Override
    public void invoke(Object obj) {
        switch (this.kind) {
            case 0:
                DefaultAnalyticsCollector.b0((AnalyticsListener.EventTime) this.eventTime, (MediaMetadata) this.payload, (AnalyticsListener) obj);
                return;
            case 1:
                DefaultAnalyticsCollector.X((AnalyticsListener.EventTime) this.eventTime, (Metadata) this.payload, (AnalyticsListener) obj);
                return;
            // Every kind other than 0 and 1 goes to the media3 collector, with the payload cast to
            // VideoSize.
            default:
                io.bidmachine.media3.exoplayer.analytics.DefaultAnalyticsCollector.v((io.bidmachine.media3.exoplayer.analytics.AnalyticsListener.EventTime) this.eventTime, (VideoSize) this.payload, (io.bidmachine.media3.exoplayer.analytics.AnalyticsListener) obj);
                return;
        }
    }

    @Override
    public void onInitialisationFinished(boolean success) {
        // Exactly one of the two callbacks runs; on failure it receives a new Exception carrying a
        // fixed message.
        if (success) {
            ((InitSuccessCallback) this.eventTime).invoke();
        } else {
            ((InitFailureCallback) this.payload).invoke(new Exception("initialization failed"));
        }
    }
}
