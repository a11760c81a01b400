package app.update

import android.content.Context
import prefs.PreferencesFactory
import prefstore.IntConverter
import prefstore.PrefEntry
import prefstore.PrefsContext
import util.PrefsValue

/**
 * App update shared preferences storage.
 */
class AppUpdateStore(context: Context) {
    val updateShowed: PrefsValue<Int>

    init {
        val preferences = PreferencesFactory.create(context, "com.lorrafen.appupdate.APP_UPDATE_SETTINGS")
        val prefsContext = PrefsContext(preferences)
        // Reads 0 until a value has been stored under "update_showed".
        updateShowed = PrefsValue(
            PrefEntry(prefsContext.preferences, "update_showed", 0, IntConverter, prefsContext.keyChanges)
        )
    }
}
