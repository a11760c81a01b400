package prefs

import android.content.SharedPreferences
import io.reactivex.Observable

/**
 * A [Preference] kept under [key] in [preferences]. With a serializer the value is stored as its
 * string; without one it must be a Boolean, Int, Long, Float or String and is stored as such.
 */
class PrefsValue<T>(
    private val preferences: SharedPreferences,
    private val key: String,
    private val defaultValue: T,
    private val serializer: Preference.PrefsSerializer<T>?,
    private val keyChanges: Observable<String>
) : Preference<T> {

    @Suppress("UNCHECKED_CAST")
    override fun get(): T {
        if (!preferences.contains(key)) return defaultValue
        serializer?.let { return it.deserialize(preferences.getString(key, null)!!) }
        return when (defaultValue) {
            is Boolean -> preferences.getBoolean(key, defaultValue)
            is Int -> preferences.getInt(key, defaultValue)
            is Long -> preferences.getLong(key, defaultValue)
            is Float -> preferences.getFloat(key, defaultValue)
            else -> preferences.getString(key, defaultValue as String?)
        } as T
    }

    override fun set(value: T) {
        val editor = preferences.edit()
        when {
            serializer != null -> editor.putString(key, serializer.serialize(value))
            value is Boolean -> editor.putBoolean(key, value)
            value is Int -> editor.putInt(key, value)
            value is Long -> editor.putLong(key, value)
            value is Float -> editor.putFloat(key, value)
            else -> editor.putString(key, value as String?)
        }
        editor.apply()
    }

    override fun isSet(): Boolean = preferences.contains(key)

    override fun delete() {
        preferences.edit().remove(key).apply()
    }

    override fun asObservable(): Observable<T> =
        keyChanges.filter { it == key }.startWith(key).map { get() }
}
