package euidprefs

import android.content.Context
import prefs.Preference
import prefs.PreferencesFactory
import prefs.PrefsSource

/**
 * Where the euid is kept: "" until the service gives one.
 */
class EuidPreferences(context: Context) {

    val euid: Preference<String> = PrefsSource(PreferencesFactory.create(context, "com.lorrafen.euid")).stringValue("euid")
}
