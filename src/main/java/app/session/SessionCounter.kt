/*
 * Persists a session counter and a visit counter in SharedPreferences and hands out the next pair
 * of ids.
 */
package app.session

import android.content.Context
import android.content.SharedPreferences
import androidx.core.content.edit
import utils.AppInfo
import prefs.PreferencesFactory

class SessionCounter constructor(context: Context) {

    private val keyPrefix: String = AppInfo.getKey(context)

    val prefs: SharedPreferences = PreferencesFactory.create(context, "KVJ5VpNVXuKEA2pL")

    /**
     * Each edit is applied before its value is read back, so on empty prefs the first call returns
     * (1, 1); the visit key carries keyPrefix, so visit counts are kept apart per prefix.
     */
    fun nextIds(): Pair<Int, Int> {
        prefs.edit {
            putInt("wemkePJ82HMtV4dE", prefs.getInt("wemkePJ82HMtV4dE", 0) + 1)
        }
        val sessionId = prefs.getInt("wemkePJ82HMtV4dE", 0)
        prefs.edit {
            putInt("wemkePJ82HMtV4dE$keyPrefix", getVisitCount() + 1)
        }
        val visitId = getVisitCount()

        return Pair(sessionId, visitId)
    }

    fun getVisitCount(): Int {
        return prefs.getInt("wemkePJ82HMtV4dE$keyPrefix", 0)
    }
}
