/*
 * Holds the tracking flag and whether it is the initial value; equality and hashing use both
 * fields.
 */
package consent.lat

class LatState(internal val isEnabled: Boolean, internal val initial: Boolean) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LatState) return false
        return isEnabled == other.isEnabled && initial == other.initial
    }

    override fun hashCode(): Int {
        var i = isEnabled.hashCode()
        // For example, true and false give 31 * 1231 + 1237 = 39398.
        i = 31 * i + initial.hashCode()
        return i
    }

    override fun toString(): String = "LatState(isEnable=$isEnabled, isInitialValue=$initial)"
}
