package ads.deps

import analytics2.ConfigurableTracker
import clock.Clock2
import settings.Settings

/**
 * Accessors for the shared services the ads code is built with.
 */
interface Dependencies {
    fun getSettings(): Settings

    fun getRepository(): Clock2

    fun getClock(): ConfigurableTracker
}
