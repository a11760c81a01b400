package priceceiling

import ads.config2.AdsConfig
import ads.mediator.config.PriceCeilingConfigImpl
import app.storage.PreferencesStorage
import com.lorrafen.ads.AdType
import java.util.TreeMap

/**
 * The price ceilings of the ad loads: each ad type's caps in [config] from the number of its shows
 * counted in [settings] (SessionResetAction sets the counts back to zero on a new session).
 */
class PriceCeilingController(val settings: PreferencesStorage) : PriceCeiling {

    val tag = "PriceCeilingController"

    /** The ads config in force; no ceilings without one. */
    @Volatile
    var config: AdsConfig? = null

    /** The ceiling (CPM) of the next load of [type]: the cap of the highest show count reached, or none. */
    override fun get(type: AdType): Double? {
        val caps = when (type) {
            AdType.BANNER -> null
            AdType.INTERSTITIAL -> config?.interstitialConfig?.priceCeiling
            AdType.REWARDED -> config?.rewardedConfig?.mediation?.priceCeiling
        }?.takeIf(PriceCeilingConfigImpl::isEnabled) ?: return null
        @Suppress("UNCHECKED_CAST")
        return (caps.priceCeiling as TreeMap<Int, Double>).floorEntry(count(type))?.value
    }

    /** Counts a show of [type]. */
    override fun record(type: AdType) {
        when (type) {
            AdType.BANNER -> settings.setPriceCeilingBannerShowCounter(count(type) + 1)
            AdType.INTERSTITIAL -> settings.setPriceCeilingInterstitialShowCounter(count(type) + 1)
            AdType.REWARDED -> settings.setPriceCeilingRewardedShowCounter(count(type) + 1)
        }
    }

    private fun count(type: AdType): Int = when (type) {
        AdType.BANNER -> settings.getPriceCeilingBannerShowCounter()
        AdType.INTERSTITIAL -> settings.getPriceCeilingInterstitialShowCounter()
        AdType.REWARDED -> settings.getPriceCeilingRewardedShowCounter()
    }
}
