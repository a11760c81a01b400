package config

/**
 * Which ANR detector the stability tracker runs: [LEGACY] is anr.AnrTracker, [NEW] is
 * anr.NewAnrDetector. The config's stability_mode holds [value].
 */
enum class StabilityMode(val value: Int) {
    LEGACY(0),
    NEW(1);

    companion object {
        fun fromValue(value: Int): StabilityMode = values().first { it.value == value }
    }
}
