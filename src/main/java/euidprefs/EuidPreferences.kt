package euidprefs

import android.content.Context
import prefs.Preference
import prefs.PreferencesFactory
import prefs.PrefsSource

/**
 * The stored euid, empty until one is set.
 */
internal class EuidPreferences(context: Context) {
    val euid: Preference<String> = PrefsSource(PreferencesFactory.create(context, "euid")).stringValue("euid")
}
