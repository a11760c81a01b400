/*
 * Adapts a ServiceRegistry to Dependencies: the settings and the Clock come from the registry's
 * provider, and the tracker comes from the shared Analytics object.
 */
package app.services

import ads.deps.Dependencies
import adsettings.AdSettings
import analytics2.Analytics
import analytics2.ConfigurableTracker
import clock.Clock
import prefs.AppSettings
import registry.ServiceRegistry

internal class ServicesAdapter(@JvmField val settings: AppSettings, val services: ServiceRegistry) : Dependencies {
    override fun getSettings(): AdSettings = services.provider.settings()
    override fun getRepository(): Clock = services.provider.clock()
    override fun getClock(): ConfigurableTracker = Analytics.tracker
}
