/*
 * Carries the resume point and two saved values of NativeAdLoader.handleOrtbParsing. invokeSuspend
 * keeps the resumed value, marks label, and calls the static handleOrtbParsing again with null
 * placeholders and this object.
 */
package com.moloco.sdk.internal.publisher.nativead;

import kotlin.Result;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

// Suspension state of NativeAdLoader.handleOrtbParsing
@DebugMetadata(c = "com.moloco.sdk.internal.publisher.nativead.NativeAdLoader", f = "NativeAdLoader.kt", l = {175}, m = "handleOrtbParsing-BWLJW6A")
public final class HandleOrtbParsingContinuation extends ContinuationImpl {
    // Generic slots that handleOrtbParsing uses across its suspension; this class never reads
    // them.
    public Object spilledFirst;
    public Object spilledSecond;
    public Object result;
    public int label;
    public final NativeAdLoader loader;

    public HandleOrtbParsingContinuation(NativeAdLoader loader, ContinuationImpl completion) {
        this.loader = loader;
        super(completion);
    }

    @Override
    @Nullable
    public final Object invokeSuspend(@NotNull Object obj) {
        Object parsingResult;
        this.result = obj;
        // Only the top bit of label is raised.
        this.label |= Integer.MIN_VALUE;
        parsingResult = NativeAdLoader.handleOrtbParsing(this.loader, null, null, null, this);
        // A further suspension passes up unwrapped; otherwise the outcome is boxed in Result.
        return parsingResult == CoroutineSingletons.COROUTINE_SUSPENDED ? parsingResult : new Result(parsingResult);
    }
}
