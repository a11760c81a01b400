/*
 * Gives ad code getters for the settings, a Clock and a ConfigurableTracker.
 */
package ads.deps

import analytics2.ConfigurableTracker
import clock.Clock
import settings.Settings

interface Dependencies {
    fun getSettings(): Settings

    fun getRepository(): Clock

    fun getClock(): ConfigurableTracker
}
