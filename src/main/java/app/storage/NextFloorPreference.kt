package app.storage

import android.content.SharedPreferences

/**
 * The next price floor of one ad type, stored under [key].
 */
class NextFloorPreference(
    private val preferences: SharedPreferences,
    private val key: String
)
