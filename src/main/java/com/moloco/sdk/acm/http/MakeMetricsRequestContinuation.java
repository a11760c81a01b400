/*
 * Holds the progress of PostMetricsRequestImpl.makeMetricsRequest between suspensions.
 * invokeSuspend records the resumed value, marks label, then calls makeMetricsRequest again with
 * placeholder arguments (0L, null, null) and this object, so the method can read back the saved
 * fields.
 */
package com.moloco.sdk.acm.http;

import java.io.Serializable;

import kotlin.Result;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import tt.y_2;

// Suspension state of PostMetricsRequestImpl.makeMetricsRequest
@DebugMetadata(c = "com.moloco.sdk.acm.http.PostMetricsRequestImpl", f = "PostMetricsRequest.kt", l = {133, 82}, m = "makeMetricsRequest-BWLJW6A")
public final class MakeMetricsRequestContinuation extends ContinuationImpl {
    // These are public and mutable so makeMetricsRequest can park values here across a suspension;
    // this class itself never reads or writes them.
    public PostMetricsRequestImpl spilledRequestImpl;
    public y_2 spilledValue;
    public int label;
    public Object result;
    public final PostMetricsRequestImpl requestImpl;

    public MakeMetricsRequestContinuation(PostMetricsRequestImpl requestImpl, ContinuationImpl completion) {
        super(completion);
        this.requestImpl = requestImpl;
    }

    @Override
    @Nullable
    public final Object invokeSuspend(@NotNull Object obj) {
        Serializable requestResult;
        this.result = obj;
        // Sets only the top bit of label, so any value already held in the lower bits stays
        // intact.
        this.label |= Integer.MIN_VALUE;
        requestResult = this.requestImpl.makeMetricsRequest(0L, null, null, this);
        // COROUTINE_SUSPENDED means the call paused again and is passed up unchanged; any other
        // value is wrapped in Result before returning.
        return requestResult == CoroutineSingletons.COROUTINE_SUSPENDED ? requestResult : new Result(requestResult);
    }
}
