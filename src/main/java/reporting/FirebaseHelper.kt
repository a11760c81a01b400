package reporting

import com.google.firebase.crashlytics.FirebaseCrashlytics

/**
 * What the game reports to Firebase Crashlytics: log lines, caught exceptions and custom keys.
 */
object FirebaseHelper {

    fun log(message: String) = FirebaseCrashlytics.getInstance().log(message)

    fun logException(exception: Throwable) = FirebaseCrashlytics.getInstance().recordException(exception)

    fun setValue(key: String, value: String) = FirebaseCrashlytics.getInstance().setCustomKey(key, value)
}
