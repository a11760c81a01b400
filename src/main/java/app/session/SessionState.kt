package app.session

import androidx.annotation.IntDef

/**
 * Session state codes, in the order a session passes through them. The codes are plain Ints;
 * the annotation marks an Int that holds one of them.
 */
@IntDef(SessionState.STARTED, SessionState.MAY_STOP, SessionState.MERGED, SessionState.STOPPED)
@Retention(AnnotationRetention.SOURCE)
@Target(AnnotationTarget.TYPE, AnnotationTarget.VALUE_PARAMETER, AnnotationTarget.PROPERTY, AnnotationTarget.FUNCTION)
annotation class SessionState {
    companion object {
        const val STARTED = 101
        const val MAY_STOP = 102
        const val MERGED = 103
        const val STOPPED = 104
    }
}
