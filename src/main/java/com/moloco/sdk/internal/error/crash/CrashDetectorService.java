/*
 * Contract for a one-step suspending registration that finishes with Unit through the given
 * continuation.
 */
package com.moloco.sdk.internal.error.crash;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface CrashDetectorService {
    @Nullable
    Object register(@NotNull Continuation<? super Unit> continuation);
}
