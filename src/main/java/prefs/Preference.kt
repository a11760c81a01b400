package prefs

import io.reactivex.Observable

/**
 * One stored value: reads give the default until a value is set.
 */
interface Preference<T> {
    fun get(): T
    fun set(value: T)
    fun isSet(): Boolean
    fun delete()

    /**
     * Emits the current value on subscribe, then again after each change of the key.
     */
    fun asObservable(): Observable<T>

    /**
     * Turns values that SharedPreferences cannot hold into the string stored for them.
     */
    interface PrefsSerializer<T> {
        fun serialize(value: T): String
        fun deserialize(s: String): T
    }
}
