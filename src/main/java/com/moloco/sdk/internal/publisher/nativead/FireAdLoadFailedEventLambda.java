/*
 * Calls AdLoadEventPublisher.fireAdLoadFailedEvent inside a coroutine with a captured event and
 * NativeAdError. The constructor captures the publisher, event and error. create copies them into
 * a new instance for each run, and invoke builds that instance and immediately runs invokeSuspend.
 * The body never suspends, so it finishes in one call and returns Unit.
 */
package com.moloco.sdk.internal.publisher.nativead;

import com.moloco.sdk.internal.AdLoadEvent;
import com.moloco.sdk.internal.ortb.model.NativeAdError;
import com.moloco.sdk.internal.publisher.AdLoadEventPublisher;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

// Reports the failed load to the publisher from within a coroutine
@DebugMetadata(c = "com.moloco.sdk.internal.publisher.nativead.NativeAdLoader$fireAdLoadFailedEventOnUiThread$2", f = "NativeAdLoader.kt", l = {}, m = "invokeSuspend")
public final class FireAdLoadFailedEventLambda extends SuspendLambda implements Function2 {
    public final AdLoadEvent event;
    public final NativeAdError nativeAdError;
    public final AdLoadEventPublisher publisher;

    // The arity 2 passed to super matches invoke's two arguments, the scope and the completion.
    public FireAdLoadFailedEventLambda(AdLoadEventPublisher publisher, AdLoadEvent event, NativeAdError nativeAdError, Continuation<? super FireAdLoadFailedEventLambda> completion) {
        this.publisher = publisher;
        this.event = event;
        this.nativeAdError = nativeAdError;
        super(2, (Continuation) completion);
    }

    @Override
    @NotNull
    public final Continuation<Unit> create(@Nullable Object obj, @NotNull Continuation<?> completion) {
        // The obj argument is ignored; only the captured publisher, event and error carry into the
        // copy.
        return (Continuation<Unit>) (Continuation) new FireAdLoadFailedEventLambda(this.publisher, this.event, this.nativeAdError, (Continuation) completion);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((FireAdLoadFailedEventLambda) (Object) create((CoroutineScope) scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    @Nullable
    public final Object invokeSuspend(@NotNull Object obj) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failure delivered as the resumed value is rethrown here, so in that case the publisher
        // is never called.
        ResultKt.throwOnFailure(obj);
        this.publisher.fireAdLoadFailedEvent(this.event, this.nativeAdError);
        return Unit.INSTANCE;
    }
}
