/*
 * Contract for turning a stack trace array into a shorter one.
 */
package stacktrace.trim;

public interface StackTraceTrimmer {

    StackTraceElement[] trim(StackTraceElement[] stackTrace);
}
