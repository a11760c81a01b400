package mediation

import ads.banner.BannerAd
import size.AdSize

/**
 * Loads a banner through the mediation SDK.
 */
interface Mediator {
    val provider: Provider

    suspend fun load(adSize: AdSize, placement: String): BannerAd?

    interface Provider {
        fun isReady(): Boolean
    }
}
