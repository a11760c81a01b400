/*
 * Implements Dependencies by passing settings and clock requests through to the dependencies held
 * by the ComponentHolder, while the tracker returned is always the Analytics object.
 */
package app.bridge

import ads.deps.Dependencies
import analytics2.Analytics
import analytics2.ConfigurableTracker
import config.SettingsSource
import holder.ComponentHolder
import settings.AdsSettings
import clock.Clock

class ComponentProvider(
    private val settingsSource: SettingsSource,
    private val holder: ComponentHolder,
) : Dependencies {

    override fun getSettings(): AdsSettings {
        return holder.dependencies.getSettings()
    }

    override fun getCalendar(): Clock {
        return holder.dependencies.getCalendar()
    }

    override fun getTracker(): ConfigurableTracker {
        return Analytics
    }

}
