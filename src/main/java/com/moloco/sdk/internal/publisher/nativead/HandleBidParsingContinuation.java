/*
 * Holds the progress of NativeAdLoader.handleBidParsing across suspensions. invokeSuspend stores
 * the resumed value, marks label, and re-enters the static handleBidParsing with null placeholders
 * and this object, from which the method continues.
 */
package com.moloco.sdk.internal.publisher.nativead;

import com.moloco.sdk.acm.MetricEvent;
import com.moloco.sdk.internal.publisher.AdLoadEventPublisher;

import kotlin.Result;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

// Suspension state of NativeAdLoader.handleBidParsing
@DebugMetadata(c = "com.moloco.sdk.internal.publisher.nativead.NativeAdLoader", f = "NativeAdLoader.kt", l = {143, 159}, m = "handleBidParsing-BWLJW6A")
public final class HandleBidParsingContinuation extends ContinuationImpl {
    // Public, writable slots kept for handleBidParsing across its suspensions; this class only
    // holds them and never uses them.
    public Object spilledValue;
    public MetricEvent metricEvent;
    public AdLoadEventPublisher publisher;
    public Object result;
    public int label;
    public final NativeAdLoader loader;

    public HandleBidParsingContinuation(NativeAdLoader loader, ContinuationImpl completion) {
        this.loader = loader;
        super(completion);
    }

    @Override
    @Nullable
    public final Object invokeSuspend(@NotNull Object obj) {
        Object parsingResult;
        this.result = obj;
        // Sets the sign bit of label and leaves every lower bit alone.
        this.label |= Integer.MIN_VALUE;
        parsingResult = NativeAdLoader.handleBidParsing(this.loader, null, null, null, this);
        // The suspension marker is returned as it is, while a completed value is wrapped in
        // Result.
        return parsingResult == CoroutineSingletons.COROUTINE_SUSPENDED ? parsingResult : new Result(parsingResult);
    }
}
