/*
 * Keeps the saved values and resume point of NativeAdLoader.fetchAssets. invokeSuspend stores the
 * resumed value, marks label, and re-enters the static fetchAssets with placeholders plus this
 * object.
 */
package com.moloco.sdk.internal.publisher.nativead;

import com.moloco.sdk.acm.MetricEvent;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

// Suspension state of NativeAdLoader.fetchAssets
@DebugMetadata(c = "com.moloco.sdk.internal.publisher.nativead.NativeAdLoader", f = "NativeAdLoader.kt", l = {239}, m = "fetchAssets-8Mi8wO0")
public final class FetchAssetsContinuation extends ContinuationImpl {
    // Mutable slots that fetchAssets uses across its suspension; this class never touches them
    // itself.
    public NativeAdLoader spilledLoader;
    public String spilledText;
    public MetricEvent metricEvent;
    public Object result;
    public int label;
    public final NativeAdLoader loader;

    public FetchAssetsContinuation(NativeAdLoader loader, ContinuationImpl completion) {
        this.loader = loader;
        super(completion);
    }

    @Override
    @Nullable
    public final Object invokeSuspend(@NotNull Object obj) {
        Object fetched;
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        fetched = NativeAdLoader.fetchAssets(this.loader, null, 0L, this);
        // The result is handed back as is, without the Result wrapping that the other
        // continuations here apply.
        return fetched;
    }
}
