package eventinfo

import android.os.Bundle

/**
 * Fluent base of the event builders: each call writes [value] under [key] into [bundle] (value
 * first, key second) and returns the concrete builder from [builder].
 */
abstract class BaseEventBuilder<B : BaseEventBuilder<B>>(val bundle: Bundle) {

    abstract fun builder(): B

    fun param(value: String?, key: String): B {
        bundle.putString(key, value)
        return builder()
    }

    fun param(value: Int, key: String): B {
        bundle.putInt(key, value)
        return builder()
    }

    fun putString(value: String?, key: String): B = param(value, key)

    fun putInt(value: Int, key: String): B = param(value, key)

    fun addParam(value: String?, key: String): B = param(value, key)

    fun addParam(value: Int, key: String): B = param(value, key)
}
