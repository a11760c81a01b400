/*
 * Carries the resume point of NativeAdLoader.load. invokeSuspend records the resumed value, marks
 * label, and calls load again with null placeholders plus this object, which holds the real state.
 */
package com.moloco.sdk.internal.publisher.nativead;

import kotlin.Result;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

// Suspension state of NativeAdLoader.load
@DebugMetadata(c = "com.moloco.sdk.internal.publisher.nativead.NativeAdLoader", f = "NativeAdLoader.kt", l = {99}, m = "load-BWLJW6A")
public final class LoadContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final NativeAdLoader loader;

    public LoadContinuation(NativeAdLoader loader, ContinuationImpl completion) {
        this.loader = loader;
        super(completion);
    }

    @Override
    @Nullable
    public final Object invokeSuspend(@NotNull Object obj) {
        Object loadResult;
        this.result = obj;
        // The top bit is added on top of whatever label already held.
        this.label |= Integer.MIN_VALUE;
        loadResult = this.loader.load(null, null, null, this);
        // COROUTINE_SUSPENDED goes up untouched, and any other value comes back inside Result.
        return loadResult == CoroutineSingletons.COROUTINE_SUSPENDED ? loadResult : new Result(loadResult);
    }
}
