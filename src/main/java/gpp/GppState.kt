package gpp

import app.consent3.GdprConsentSettings

/**
 * The IAB GPP strings in the default shared preferences, as the consent sync's answer gives them:
 * its IABGPP_ values, and each section's string as IABGPP_<id>_String and, for a section with a
 * key of its own ([sectionKeys]), under that key too.
 */
class GppState(private val settings: GdprConsentSettings) {

    val logPrefix = "[GPP]"

    /** Where the answer's values are stored as they are. */
    val storage = Storage()

    /** Keys of their own for sections: the US privacy string of section 6. */
    val sectionKeys: Map<String, String> = mapOf("6" to "IABUSPrivacy_String")

    private val pending = LinkedHashMap<String, Any>()

    /** The ids of the sections stored now (IABGPP_GppSID, "2_7"), none when there is none. */
    fun currentSection(): String? = settings.gppSid.takeIf { it.isNotEmpty() }

    /** Empties the strings of the sections of [section]. */
    fun clearSection(section: String) {
        section.split('_').forEach { id ->
            settings.setString("IABGPP_${id}_String", "")
            sectionKeys[id]?.let { settings.setString(it, "") }
        }
    }

    fun putString(key: String, value: String) {
        pending[key] = value
    }

    /** Writes the strings put since the last flush. */
    fun flush() {
        settings.putAll(pending)
        pending.clear()
    }

    inner class Storage {
        fun saveAll(values: Map<String, *>) {
            settings.putAll(values.filterValues { it != null }.mapValues { it.value!! })
        }
    }

    companion object {
        /**
         * The sections of [gppString] ("header~section~section") by their ids in [sectionIds]
         * ("2_7"); an empty string has none. Fails when the sections and the ids differ in number.
         */
        @JvmStatic
        fun parseGppString(gppString: String, sectionIds: String): Map<String, String> {
            if (gppString.isEmpty()) return emptyMap()
            val sections = gppString.split('~').drop(1)
            val ids = sectionIds.split('_').filter { it.isNotEmpty() }
            require(sections.size == ids.size) { "${sections.size} sections for the ids \"$sectionIds\"" }
            return ids.zip(sections).toMap()
        }
    }
}
