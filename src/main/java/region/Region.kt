package region

/**
 * Where the user is for consent purposes. [code] is the value reported to Unity (GetApplies);
 * [dbValue] is the value stored and exchanged with the server (X-Easy-Applies, region answer).
 */
enum class Region(val code: Int, val dbValue: Int) {
    EU(1, 1),
    OTHER(2, 2),
    FAST_EU(3, 3),
    UNKNOWN(0, 0),
    US_CA(4, 4);

    companion object {
        fun fromDbValue(value: Int): Region = values().firstOrNull { it.dbValue == value } ?: UNKNOWN
    }
}
