/*
 * Serves the injected settings and Clock, and returns the Analytics object as the tracker.
 */
package ads.deps

import analytics2.Analytics
import analytics2.ConfigurableTracker
import app.storage.PreferencesStorage
import clock.Clock
import settings.Settings
import settings.SettingsImpl

class DependenciesImpl(
    preferences: PreferencesStorage,
    private val repository: Clock,
    private val settings: SettingsImpl
) : Dependencies {

    init {
        // Referencing Analytics makes its object initialize when this class is constructed.
        Analytics
    }

    override fun getSettings(): Settings {
        return settings
    }

    override fun getRepository(): Clock {
        return repository
    }

    override fun getClock(): ConfigurableTracker {
        return Analytics
    }
}
