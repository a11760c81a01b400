/*
 * Holds the LEGACY mode that StabilityConfigMapper uses as its default.
 */
package config

object StabilityDefaults {
    val defaultMode: StabilityMode = StabilityMode.LEGACY
}
