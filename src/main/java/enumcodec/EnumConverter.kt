package enumcodec

import prefs.Preference

internal class EnumConverter : Preference.PrefsSerializer<ConsentState> {
    /**
     * Convert string from preferences to [ConsentState] type.
     * If currently saved [ConsentState] value is not supported,
     * it will be [ConsentState.UNKNOWN].
     *
     * @param value currently saved value in preferences.
     * @return [ConsentState] decoded from the string or [ConsentState.UNKNOWN].
     */
    override fun deserialize(value: String): ConsentState {
        // Text that is not a number gives null, which matches no code. For example, "abc" decodes
        // to UNKNOWN.
        val valueCode = value.toIntOrNull()
        // If two states share a code, the first one declared wins.
        return ConsentState.values().firstOrNull { it.code == valueCode }
            ?: ConsentState.UNKNOWN
    }

    /**
     * Convert [ConsentState] to string.
     *
     * @param value - value to convert to string.
     */
    override fun serialize(value: ConsentState): String =
        value.code.toString()
}
