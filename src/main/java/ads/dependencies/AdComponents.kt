/*
 * Adapts an SdkProvider and AdsSettings into ModuleComponents. Logger and ad params are read from
 * the provider's components on every access, while analytics is always EmptyAnalytics.
 */
package ads.dependencies

import adssettings.AdsSettings
import modulecomponents.ModuleComponents
import networks.AdAnalytics
import networks.EmptyAnalytics
import sdk.SdkProvider

/**
 * Component holder for configuring module.
 */
internal class AdComponents(
    val config: AdsSettings,
    val sdkProvider: SdkProvider,
) : ModuleComponents {
    override val logger get() = sdkProvider.components.logger
    override val analytics: AdAnalytics get() = EmptyAnalytics
    override val adParams get() = sdkProvider.components.adParams
}
