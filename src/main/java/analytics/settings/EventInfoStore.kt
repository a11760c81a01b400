/*
 * Saves the event info config string in a separate analytics preferences file. apply() writes to
 * disk asynchronously and reports no failure.
 */
package analytics.settings

import android.content.Context
import android.content.SharedPreferences
import prefs.PreferencesFactory

class EventInfoStore(context: Context) {
    val preferences: SharedPreferences = PreferencesFactory.create(context, "com.lorrafen.analytics.SETTINGS")

    fun saveEventInfoConfig(value: String) {
        preferences.edit().putString("event_info_config", value).apply()
    }
}
