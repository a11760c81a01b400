package errors

import android.util.Log

/**
 * Reports a handled error that should not crash the app.
 */
object ErrorReporter {

    @JvmStatic
    fun report(throwable: Throwable) {
        Log.e("ErrorReporter", throwable.message, throwable)
    }
}
