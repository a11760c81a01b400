package app.migration

import android.content.SharedPreferences
import migration.logging.MigrationLogger

/**
 * Runs when the version migration has completed.
 */
class MigrationCompleteHandler(
    val prefs: SharedPreferences,
    val holder: ContextHolder
) : () -> Unit {
    override fun invoke() {
        MigrationLogger.d { "Migration completed, version " + prefs.getInt("KEY_VERSION_CODE", 0) }
    }
}
