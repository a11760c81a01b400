/*
 * Holds the resume point of NativeAdLoader.prepareAssets. invokeSuspend stores the resumed value,
 * marks label, and calls prepareAssets again with null and zero placeholders plus this object.
 */
package com.moloco.sdk.internal.publisher.nativead;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

// Suspension state of NativeAdLoader.prepareAssets
@DebugMetadata(c = "com.moloco.sdk.internal.publisher.nativead.NativeAdLoader", f = "NativeAdLoader.kt", l = {286}, m = "prepareAssets-8Mi8wO0")
public final class PrepareAssetsContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final NativeAdLoader loader;

    public PrepareAssetsContinuation(NativeAdLoader loader, ContinuationImpl completion) {
        this.loader = loader;
        super(completion);
    }

    @Override
    @Nullable
    public final Object invokeSuspend(@NotNull Object obj) {
        Object prepared;
        this.result = obj;
        // Sets the sign bit without clearing the lower bits of label.
        this.label |= Integer.MIN_VALUE;
        prepared = this.loader.prepareAssets(null, 0L, this);
        // The value is returned directly, with no Result wrapping, the same as in
        // FetchAssetsContinuation.
        return prepared;
    }
}
