/*
 * Shortens stack traces longer than 1024 frames. It runs the first supplied trimmer and then, only
 * if the result still has more than 1024 frames, the fallback trimmer created in the constructor.
 * A trace of 1024 frames or fewer is returned as the same array, untouched.
 */
package stacktrace.trim;

public final class CompositeStackTraceTrimmer implements StackTraceTrimmer {

    public final StackTraceTrimmer[] trimmers;

    public final com.moloco.sdk.internal.bidtoken.StackTraceTrimmer fallbackTrimmer;

    public CompositeStackTraceTrimmer(StackTraceTrimmer... trimmers) {
        this.trimmers = trimmers;
        this.fallbackTrimmer = new com.moloco.sdk.internal.bidtoken.StackTraceTrimmer();
    }

    @Override
    public final StackTraceElement[] trim(StackTraceElement[] stackTrace) {
        // Example: a 900-frame trace returns here with no trimmer called.
        if (stackTrace.length <= 1024) {
            return stackTrace;
        }
        StackTraceElement[] result = stackTrace;
        // Only the first trimmer is applied, and always to the original trace.
        for (int i = 0; i < 1; i++) {
            StackTraceTrimmer trimmer = trimmers[i];
            if (result.length <= 1024) {
                break;
            }
            result = trimmer.trim(stackTrace);
        }
        // For a 3000-frame trace, the fallback runs only if the first trimmer still returned more
        // than 1024 frames.
        if (result.length > 1024) {
            result = fallbackTrimmer.trim(result);
        }
        return result;
    }
}
