/*
 * Carries the resume point of PostMetricsRequestImpl.execute. invokeSuspend stores the resumed
 * value, marks label and re-enters execute with null arguments plus this object, which the method
 * uses to continue.
 */
package com.moloco.sdk.acm.http;

import kotlin.Result;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

// Suspension state of PostMetricsRequestImpl.execute
@DebugMetadata(c = "com.moloco.sdk.acm.http.PostMetricsRequestImpl", f = "PostMetricsRequest.kt", l = {54}, m = "execute-0E7RQCE")
public final class PostMetricsExecuteContinuation extends ContinuationImpl {
    public int label;
    public Object result;
    public final PostMetricsRequestImpl requestImpl;

    public PostMetricsExecuteContinuation(PostMetricsRequestImpl requestImpl, ContinuationImpl completion) {
        super(completion);
        this.requestImpl = requestImpl;
    }

    @Override
    @Nullable
    public final Object invokeSuspend(@NotNull Object obj) {
        Object executeResult;
        this.result = obj;
        // Raises only the top bit of label; whatever the lower bits held stays as it was.
        this.label |= Integer.MIN_VALUE;
        executeResult = this.requestImpl.execute(null, null, this);
        // The suspension marker passes through unwrapped, and a finished value is boxed in Result.
        return executeResult == CoroutineSingletons.COROUTINE_SUSPENDED ? executeResult : new Result(executeResult);
    }
}
