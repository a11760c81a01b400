/*
 * Holds a throwable's class name, message and frames in final fields, linked through cause into a
 * chain whose last entry has a null cause.
 */
package stacktrace.trim;

import androidx.annotation.Nullable;

public final class ThrowableInfo {

    public final String className;

    public final String message;

    public final StackTraceElement[] stackTrace;

    @Nullable
    public final ThrowableInfo cause;

    public ThrowableInfo(
            String className,
            String message,
            StackTraceElement[] stackTrace,
            @Nullable ThrowableInfo cause) {

        this.className = className;
        this.message = message;
        this.stackTrace = stackTrace;
        this.cause = cause;
    }
}
