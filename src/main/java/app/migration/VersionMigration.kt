/*
 * When invoked, writes version code 4 under KEY_VERSION_CODE in the given preferences, applied
 * asynchronously by the edit extension.
 */
package app.migration

import android.content.SharedPreferences
import androidx.core.content.edit

class VersionMigration(
    val prefs: SharedPreferences,
    val holder: ContextHolder
) : Function0<Unit> {
	override fun invoke() {
		prefs.edit { putInt("KEY_VERSION_CODE", 4) }
	}
}
