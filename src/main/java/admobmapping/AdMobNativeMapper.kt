package admobmapping

import adunit.AdUnitConfig
import configdto.RemoteConfigGroup

/**
 * Native ads take the banner's place: they are on when the mediator's banner is on and at least
 * one native ad unit is given.
 */
class AdMobNativeMapper {
    fun mapAdUnits(ads: RemoteConfigGroup?): Map<Double, String>? = ads?.networks?.adMob?.nativeAd?.adUnits

    fun isEnabled(ads: RemoteConfigGroup?, bannerMediatorConfig: AdUnitConfig, adUnits: Map<Double, String>): Boolean =
        bannerMediatorConfig.isEnabled && adUnits.isNotEmpty()
}
