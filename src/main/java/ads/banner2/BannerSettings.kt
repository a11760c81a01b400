package ads.banner2

import com.lorrafen.ads.AdProvider

/**
 * Banner settings: the providers whose banners take an adaptive size.
 */
class BannerSettings(private val adaptiveProviders: Set<AdProvider>) {
    fun isAdaptiveEnabled(provider: AdProvider): Boolean = provider in adaptiveProviders
}
