package bannerintegration

import storage.ConfigPartStorage

/**
 * Keeps the banner integration part of the ads config in force, as AdsConfigApplier last applied
 * it. The remote config this app reads has no such part, so [Settings] carries nothing.
 */
class BannerIntegrationStorage : ConfigPartStorage<BannerIntegrationStorage.Settings>() {
    class Settings
}
