/*
 * Contract for a suspending fetch keyed by one string argument, finishing through the given
 * continuation.
 */
package com.moloco.sdk.internal.ortb;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface OrtbFetcher {
    @Nullable
    Object fetch(@NotNull String str, @NotNull ContinuationImpl continuation);
}
