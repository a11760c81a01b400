package prefs

import android.content.SharedPreferences
import io.reactivex.Observable

/**
 * Makes [PrefsValue]s over one SharedPreferences file; they share one stream of changed keys.
 */
class PrefsSource(val preferences: SharedPreferences) {

    /**
     * Keys as they change. The listener is registered while someone subscribes; SharedPreferences
     * keeps listeners only weakly, so the stream holds it.
     */
    val changes: Observable<String> = Observable.create<String> { emitter ->
        val listener = SharedPreferences.OnSharedPreferenceChangeListener { _, key ->
            if (key != null) emitter.onNext(key)
        }
        preferences.registerOnSharedPreferenceChangeListener(listener)
        emitter.setCancellable { preferences.unregisterOnSharedPreferenceChangeListener(listener) }
    }.share()

    fun booleanValue(key: String, defValue: Boolean = false): PrefsValue<Boolean> = value(key, defValue)

    fun intValue(key: String, defValue: Int = 0): PrefsValue<Int> = value(key, defValue)

    fun longValue(key: String, defValue: Long = 0L): PrefsValue<Long> = value(key, defValue)

    fun stringValue(key: String, defValue: String = ""): PrefsValue<String> = value(key, defValue)

    /**
     * Without a serializer, defValue must be a Boolean, Int, Long, Float or String.
     */
    fun <T> value(
        key: String,
        defValue: T,
        serializer: Preference.PrefsSerializer<T>? = null
    ): PrefsValue<T> = PrefsValue(preferences, key, defValue, serializer, changes)
}
