/*
 * Multi-purpose forwarder whose two object fields mean different things depending on which
 * interface method the caller uses. As a listener event it reports an exception. As a track-info
 * factory it builds track lists from selector parameters. As a consumer it hands parse results to
 * a VAST parser helper. As an emitter source it runs a coroutine that feeds a stream. Only accept
 * reads the tag, and the other methods cast b and c directly.
 */
package com.google.android.exoplayer2.analytics;

import com.google.android.exoplayer2.source.TrackGroup;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.util.ListenerSet;
import com.smaato.sdk.video.fi.NonNullConsumer;
import com.smaato.sdk.video.vast.model.Creative;
import com.smaato.sdk.video.vast.parser.CompanionAdsParser;
import com.smaato.sdk.video.vast.parser.CreativeParser;
import com.smaato.sdk.video.vast.parser.ParseResult;

import bridge.CoroutineCancellable;
import bridge.ObservableCoroutine;
import bridge.ProducerBlock;

import context.ExecutionContext;

import coroutines.ContextElement;
import coroutines.CoroutineBase;
import coroutines.CoroutineContexts;
import coroutines.RootScope;
import coroutines.StartMode;

import disposables.CancellableWrapper;
import disposables.DisposableSlots;

import java.util.List;

import lang.UnitValue;

import source.EmitterSource;

import stream.EventStream;

public final class f implements ListenerSet.Event, DefaultTrackSelector.TrackInfo.Factory, NonNullConsumer, EmitterSource {

    // Selects which target this instance forwards to.
    public final int a;
    public final Object b;
    public final Object c;

    public f(int type, Object arg0, Object arg1) {
        a = type;
        b = arg0;
        c = arg1;
    }

    @Override
    public void invoke(Object obj) {
        // The tag is ignored here, so b must be an EventTime and c an Exception whatever a holds.
        DefaultAnalyticsCollector.v((AnalyticsListener.EventTime) b, (Exception) c, (AnalyticsListener) obj);
    }

    @Override
    public List create(int rendererIndex, TrackGroup trackGroup, int[] formatSupport) {
        // b must be DefaultTrackSelector.Parameters and c an int array. The renderer index, group
        // and support flags from the caller are passed through unchanged.
        return DefaultTrackSelector.b((DefaultTrackSelector.Parameters) b, (int[]) c, rendererIndex, trackGroup, formatSupport);
    }

    @Override
    public void accept(Object obj) {
        // Tag 2 hands the result to the companion-ads helper with two lists, and every other tag
        // uses the creative helper with a Creative.Builder in b.
        switch (a) {
            case 2:
                CompanionAdsParser.b((List) b, (List) c, (ParseResult) obj);
                return;
            default:
                CreativeParser.c((Creative.Builder) b, (List) c, (ParseResult) obj);
                return;
        }
    }

    @Override
    public void a(EventStream.Emitter observableEmitter) {
        // The coroutine context combines the root scope with the context element in b.
        final ExecutionContext result = CoroutineContexts.newContext(RootScope.INSTANCE, (ContextElement) b);

        final CoroutineBase<UnitValue> safeEmitter = new ObservableCoroutine(result, observableEmitter);
        final CoroutineCancellable e = new CoroutineCancellable(safeEmitter);

        // The cancellable wrapper is attached to the emitter before start, so it is already in
        // place when the producer block in c begins running.
        DisposableSlots.set(observableEmitter, new CancellableWrapper(e));

        safeEmitter.start(StartMode.DEFAULT, safeEmitter, (ProducerBlock) c);
    }
}
