package prefs

import android.content.Context
import android.content.SharedPreferences

object PreferencesFactory {

    /**
     * The app's private preferences file of that name.
     */
    fun create(context: Context, name: String): SharedPreferences =
        context.getSharedPreferences(name, Context.MODE_PRIVATE)
}
