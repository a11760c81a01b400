package tracking

import android.content.SharedPreferences

/** The tracker's switches, kept in its preferences. */
class TrackerSettings(private val preferences: SharedPreferences) {

    fun setEnabled(enabled: Boolean) {
        preferences.edit().putBoolean("enabled", enabled).apply()
    }
}
