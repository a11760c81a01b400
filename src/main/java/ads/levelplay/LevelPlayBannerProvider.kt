/*
 * Banner provider whose providerConfig comes from LevelPlayBannerComponent instead of the
 * constructor's config.
 */
package ads.levelplay

import config.ProviderConfig
import providers.BannerProvider

internal class LevelPlayBannerProvider(
    config: ProviderConfig,
    adSessionId: String,
) : BannerProvider(config, adSessionId) {

    override fun providerConfig() = LevelPlayBannerComponent.get().levelPlayProviderConfig()
}
