package repository

import android.content.Context
import android.content.SharedPreferences
import prefs.PreferencesFactory

/**
 * Saved session facts for the retention events: the first launch time, one-time event flags and
 * the count of consecutive session days.
 */
class SessionRepository(context: Context) {

    private val prefs: SharedPreferences = PreferencesFactory.create(context, "com.lorrafen.analytics.SESSION")

    /**
     * Saved on the first call, so it is the time of the first launch that asked for it.
     */
    fun firstLaunchTime(): Long {
        if (!prefs.contains("first_launch_time")) {
            prefs.edit().putLong("first_launch_time", System.currentTimeMillis()).apply()
        }
        return prefs.getLong("first_launch_time", 0L)
    }

    fun isFlagSet(name: String): Boolean = prefs.getBoolean(name, false)

    fun setFlag(name: String) {
        prefs.edit().putBoolean(name, true).apply()
    }

    fun sessionDay(): Int = prefs.getInt("session_day", 0)

    fun saveSessionDay(day: Int) {
        prefs.edit().putInt("session_day", day).apply()
    }
}
