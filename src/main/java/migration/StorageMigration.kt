package migration

import android.content.Context
import app.storage.PreferencesStorage

/**
 * Brings the ad settings of an older app version up to date; runs while [storage] is being built.
 * No older layout of these settings is known, so there is nothing to convert yet.
 */
class StorageMigration(
    private val context: Context,
    private val storage: PreferencesStorage
) {
    fun migrate() {
    }
}
