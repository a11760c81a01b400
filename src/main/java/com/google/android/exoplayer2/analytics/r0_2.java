/*
 * Captures three values and serves two callbacks. accept() passes them, with the received Either,
 * to a VastVideoPlayerCreator static method. invoke() passes them, with the received listener, to
 * a DefaultAnalyticsCollector static method.
 */
package com.google.android.exoplayer2.analytics;

import com.google.android.exoplayer2.source.LoadEventInfo;
import com.google.android.exoplayer2.source.MediaLoadData;
import com.google.android.exoplayer2.util.ListenerSet;
import com.smaato.sdk.core.log.Logger;
import com.smaato.sdk.core.util.Either;
import com.smaato.sdk.video.fi.NonNullConsumer;
import com.smaato.sdk.video.vast.vastplayer.VastVideoPlayerCreator;

public final class r0_2 implements ListenerSet.Event, NonNullConsumer {
    public final Object vastCreator;
    public final Object logger;
    public final Object consumer;

    public r0_2(Object obj, Object obj2, Object obj3) {
        this.vastCreator = obj;
        this.logger = obj2;
        this.consumer = obj3;
    }

    @Override
    public void accept(Object obj) {
        VastVideoPlayerCreator.a((VastVideoPlayerCreator) this.vastCreator, (Logger) this.logger, (NonNullConsumer) this.consumer, (Either) obj);
    }

    @Override
    public void invoke(Object obj) {
        // On this path the three fields must hold an EventTime, a LoadEventInfo and a
        // MediaLoadData, whatever their names say, or the casts throw ClassCastException.
        DefaultAnalyticsCollector.e((AnalyticsListener.EventTime) this.vastCreator, (LoadEventInfo) this.logger, (MediaLoadData) this.consumer, (AnalyticsListener) obj);
    }
}
