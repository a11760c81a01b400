/*
 * Bundles three separate helpers: one starts a coroutine through its intercepting dispatcher, one
 * supplies empty ArrayDeque instances as a Gson ObjectConstructor, and one caps stack traces at
 * 1024 frames. None of them shares any state.
 */
package com.moloco.sdk.internal.bidtoken;

import java.util.ArrayDeque;

import com.google.gson.internal.ObjectConstructor;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.AbstractCoroutine;

import kotlinx.coroutines.internal.DispatchedContinuationKt;

public final class StackTraceTrimmer implements stacktrace.trim.StackTraceTrimmer, ObjectConstructor {
    // Starts the block as a coroutine; a failure while starting is passed to the completion and rethrown
    public static void startCoroutine(Function2 block, AbstractCoroutine receiver, AbstractCoroutine completion) {
        // Creates the coroutine without interception, wraps it with the dispatcher from its
        // context, then resumes it with Unit, so the block starts through that dispatcher.
        try {
            DispatchedContinuationKt.resumeCancellableWith(IntrinsicsKt.intercepted(IntrinsicsKt.createCoroutineUnintercepted(block, receiver, completion)), Unit.INSTANCE);
        } catch (Throwable th2) {
            // Completing with the failure lets whoever awaits completion see the error, and the
            // rethrow lets the direct caller see it as well.
            completion.resumeWith(ResultKt.createFailure(th2));
            throw th2;
        }
    }

    @Override
    public Object construct() {
        // Each call returns a new, empty deque, so no two constructions share an instance.
        return new ArrayDeque<>();
    }

    // Traces longer than 1024 frames keep only their first and last 512 frames
    @Override
    public StackTraceElement[] trim(StackTraceElement[] stackTrace) {
        // Example: 1500 frames keep indices 0..511 and 988..1499. A trace of 1024 frames or fewer
        // comes back as the same array, not a copy.
        if (stackTrace.length <= 1024) {
            return stackTrace;
        }
        StackTraceElement[] trimmed = new StackTraceElement[1024];
        System.arraycopy(stackTrace, 0, trimmed, 0, 512);
        // The second copy fills slots 512..1023. The frames in between are dropped without any
        // marker.
        System.arraycopy(stackTrace, stackTrace.length - 512, trimmed, 512, 512);
        return trimmed;
    }
}
