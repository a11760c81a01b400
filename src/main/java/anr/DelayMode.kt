package anr

/**
 * When the ANR killer starts watching: [IMMEDIATE] at once, [AFTER_TRIGGER] once the trigger that
 * AdsManager hands over (ads initialization done) has completed. The config's delay_mode holds
 * [value].
 */
enum class DelayMode(val value: Int) {
    IMMEDIATE(0),
    AFTER_TRIGGER(1);

    companion object {
        fun fromValue(value: Int): DelayMode = values().first { it.value == value }
    }
}
