/*
 * Pairs a value with an enabled flag, with equality and hashing that use both fields.
 */
package app.value

class EnabledValue<T : Any>(
    val enabled: Boolean,
    val value: T
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is EnabledValue<*>) return false
        if (enabled != other.enabled) return false
        if (value != other.value) return false
        return true
    }

    override fun hashCode(): Int {
        var result = enabled.hashCode()
        // For example, enabled false (hash 1237) with value 0 gives 31 * 1237 + 0 = 38347.
        result = 31 * result + value.hashCode()
        return result
    }

    override fun toString(): String {
        return "isEnabled=$enabled, value=$value"
    }

}
