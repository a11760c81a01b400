/*
 * Contract for sending a metrics request through a MetricsHttpClient as a suspending call that
 * finishes through the given continuation.
 */
package com.moloco.sdk.acm.http;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface PostMetricsRequest {
    @Nullable
    Object execute(@NotNull PostMetricsCommonRequest postMetricsCommonRequest, @NotNull MetricsHttpClient httpClient, @NotNull ContinuationImpl continuation);
}
