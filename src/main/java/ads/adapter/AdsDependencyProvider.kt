/*
 * Supplies the ads module's dependencies by reading analytics, network info and remote config from
 * the SDK wrapper's own dependencies on every access, while default settings always come from the
 * Analytics object.
 */
package ads.adapter

import ads.dependencies.AdsDependencies
import ads.sdk.SdkWrapper
import analytics.tracker.AnalyticsTracker
import analytics2.Analytics
import analytics2.ConfigurableTracker
import app.remoteconfig.RemoteConfig
import clock.Clock
import applovin.banner.ApplovinBannerConfig

class AdsDependencyProvider(
    private val config: ApplovinBannerConfig,
    private val sdk: SdkWrapper
) : AdsDependencies {

    override val analytics: AnalyticsTracker
        get() = sdk.dependencies.analytics

    override val networkInfo: Clock
        get() = sdk.dependencies.networkInfo

    override val defaultSettings: ConfigurableTracker
        get() = Analytics

    override val remoteConfig: RemoteConfig
        get() = sdk.dependencies.remoteConfig
}
