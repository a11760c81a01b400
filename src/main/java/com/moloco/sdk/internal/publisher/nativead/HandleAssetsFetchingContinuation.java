/*
 * Saves the resume point and values of NativeAdLoader.handleAssetsFetching between suspensions.
 * invokeSuspend records the resumed value, marks label, and calls handleAssetsFetching again with
 * null and zero placeholders plus this object.
 */
package com.moloco.sdk.internal.publisher.nativead;

import com.moloco.sdk.internal.ortb.model.NativeAdError;
import com.moloco.sdk.internal.publisher.AdLoadEventPublisher;

import kotlin.Result;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

// Suspension state of NativeAdLoader.handleAssetsFetching
@DebugMetadata(c = "com.moloco.sdk.internal.publisher.nativead.NativeAdLoader", f = "NativeAdLoader.kt", l = {189, 202, 209}, m = "handleAssetsFetching-yxL6bBk")
public final class HandleAssetsFetchingContinuation extends ContinuationImpl {
    // Mutable slots that handleAssetsFetching uses to keep values across suspensions; nothing in
    // this class reads or writes them.
    public Object spilledValue;
    public NativeAdError nativeAdError;
    public AdLoadEventPublisher publisher;
    public Object result;
    public int label;
    public final NativeAdLoader loader;

    public HandleAssetsFetchingContinuation(NativeAdLoader loader, ContinuationImpl completion) {
        this.loader = loader;
        super(completion);
    }

    @Override
    @Nullable
    public final Object invokeSuspend(@NotNull Object obj) {
        Object fetchingResult;
        this.result = obj;
        // Only the top bit of label changes, and any lower bits stay as they were.
        this.label |= Integer.MIN_VALUE;
        fetchingResult = this.loader.handleAssetsFetching(null, null, null, 0L, this);
        // If handleAssetsFetching pauses again, its suspension marker goes up unchanged; a
        // finished value comes back boxed in Result.
        return fetchingResult == CoroutineSingletons.COROUTINE_SUSPENDED ? fetchingResult : new Result(fetchingResult);
    }
}
