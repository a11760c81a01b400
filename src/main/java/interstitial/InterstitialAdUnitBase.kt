package interstitial

import adunitprovider.AdUnitProvider
import clock.Clock
import com.lorrafen.ads.AdType
import ads.interstitial2.FullscreenAd
import dalvavel.BaseDalvaVelAdapter

/**
 * Base class for [InterstitialNetwork] modules.
 *
 * @param provider    Factory of ad units.
 * @param calendar    Calendar passed to the base adapter.
 */
abstract class InterstitialAdUnitBase<AdUnitT, ProviderT : AdUnitProvider<AdUnitT>>(
    provider: ProviderT,
    calendar: Clock
) : InterstitialNetwork,
    BaseDalvaVelAdapter<InterstitialDalvaVelParams, FullscreenAd, AdUnitT, ProviderT>(AdType.INTERSTITIAL, provider, calendar)
