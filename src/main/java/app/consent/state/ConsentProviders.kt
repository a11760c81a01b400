package app.consent.state

import qf.ConfigProvider
import qf.RegionSourceProvider
import yc.SettingsProvider

/**
 * Bundles the settings, region-source and config providers in one holder.
 */
class ConsentProviders(
    val settingsProvider: SettingsProvider,
    val regionSourceProvider: RegionSourceProvider,
    val latStateProvider: ConfigProvider,
)
