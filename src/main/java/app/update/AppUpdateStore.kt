/*
 * Opens a named preferences file once at construction and exposes a single integer value,
 * update_showed, which defaults to 0 when unset.
 */
package app.update

import android.content.Context
import prefs.PreferencesFactory
import prefs.PrefsSource
import prefs.PrefsValue

/**
 * App update shared preferences storage.
 */
class AppUpdateStore(context: Context) {
    val updateShowed: PrefsValue<Int>

    init {
        val preferences = PreferencesFactory.create(context, "com.lorrafen.appupdate.APP_UPDATE_SETTINGS")
        updateShowed = PrefsSource(preferences).intValue("update_showed", 0)
    }
}
