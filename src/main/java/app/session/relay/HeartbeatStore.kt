/*
 * Stores the last heartbeat time in its own preferences file, which is read back to measure
 * inactivity.
 */
package app.session.relay

import android.content.Context
import android.content.SharedPreferences
import androidx.core.content.edit
import prefs.PreferencesFactory

internal class HeartbeatStore(context: Context) {
    val prefs: SharedPreferences = PreferencesFactory.create(context, SESSION_RELAY_KEY)

    /**
     * The KTX edit applies without committing, so the disk write is asynchronous.
     */
    fun saveHeartbeatTime(heartBeatTime: Long) = prefs.edit {
        putLong(HEARTBEAT_TIME, heartBeatTime)
    }
}
