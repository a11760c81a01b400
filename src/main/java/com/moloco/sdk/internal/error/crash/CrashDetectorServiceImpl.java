/*
 * Installs a process-wide default uncaught exception handler, a CrashDetectorExceptionHandler
 * built from this service. register passes an inner suspend block to withContext. The block saves
 * the handler it replaces into previousHandler and installs nothing when previousHandler is
 * already set. This class never reads dependencies.
 */
package com.moloco.sdk.internal.error.crash;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Dispatchers;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class CrashDetectorServiceImpl implements CrashDetectorService {

    @NotNull
    public final CrashDetectorDependencies dependencies;

    /**
     * Null until an install records the handler it replaced; the install check reads this field
     * and no other.
     */
    @Nullable
    public Thread.UncaughtExceptionHandler previousHandler;

    public CrashDetectorServiceImpl(@NotNull CrashDetectorDependencies dependencies) {
        this.dependencies = dependencies;
    }

    @Override
    @Nullable
    public Object register(@NotNull Continuation<? super Unit> continuation) {
        CoroutineDispatcher dispatcher = Dispatchers.getDefault();

        // Installs the crash handler once, remembering the handler it replaces
        @DebugMetadata(c = "com.moloco.sdk.internal.error.crash.CrashDetectorServiceImpl$register$2", f = "CrashDetectorService.kt", l = {}, m = "invokeSuspend")
        final class InstallHandlerBlock extends SuspendLambda implements Function2 {
            // A two-argument suspend block. create makes a fresh instance for every run, so
            // nothing carries over from one run to the next.
            public InstallHandlerBlock(Continuation<? super InstallHandlerBlock> completion) {
                super(2, (Continuation) completion);
            }

            @Override
            @NotNull
            public final Continuation<Unit> create(@Nullable Object obj, @NotNull Continuation<?> completion) {
                return (Continuation<Unit>) (Continuation) new InstallHandlerBlock((Continuation) completion);
            }

            @Override
            public final Object invoke(Object scope, Object completion) {
                // Builds a new block for the given scope and runs it straight through, with Unit
                // as the resumed value.
                return ((InstallHandlerBlock) (Object) create((CoroutineScope) scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
            }

            @Override
            @Nullable
            public final Object invokeSuspend(@NotNull Object obj) {
                CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
                // If the block was resumed with a failure, this rethrows it before the default
                // handler is touched.
                ResultKt.throwOnFailure(obj);
                CrashDetectorServiceImpl service = CrashDetectorServiceImpl.this;
                // When previousHandler is already non-null, the block does nothing, so repeated
                // register calls neither replace the saved handler nor install another one.
                if (service.previousHandler == null) {
                    // Reading the current default before the swap keeps it reachable through
                    // previousHandler once the new handler is in place.
                    service.previousHandler = Thread.getDefaultUncaughtExceptionHandler();
                    Thread.setDefaultUncaughtExceptionHandler(new CrashDetectorExceptionHandler(service));
                }
                return Unit.INSTANCE;
            }
        }

        // The install runs inside withContext on Dispatchers.Main, and register returns only after it
        // finishes.
        Object outcome = BuildersKt.withContext(Dispatchers.getMain(), new InstallHandlerBlock(null), continuation);
        // A suspended outcome is passed up unchanged; otherwise whatever the block returned is
        // replaced by Unit.
        return outcome == CoroutineSingletons.COROUTINE_SUSPENDED ? outcome : Unit.INSTANCE;
    }
}
