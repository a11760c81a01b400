/*
 * Interstitial policy that reads the enabled flag, priority, floor config and delay from the
 * interstitial settings. Unlike the banner policy, it also supplies a priority and takes its
 * frequency caps from the request's config instead of the base default.
 */
package ads.policy

import ads.config2.MultiPlacementConfig as FrequencyCaps
import com.lorrafen.ads.AdType
import ads.request.AdRequest
import configdto.FloorConfig
import configdto.RemoteConfigGroup
import configvalues.ConfigValueReader

internal class InterstitialPolicy : AdPolicy() {

    override fun isEnabled(
        config: RemoteConfigGroup?,
        request: AdRequest,
    ): Boolean {
        val isEnabledByServerConfig = ConfigValueReader.readBoolean(
            defaultValue = true,
            configValue = config?.interstitial?.settings?.enabledFlag,
        )
        val isInterstitialSupported = request.supports(AdType.INTERSTITIAL)
        // Both the server flag (default true) and request support for interstitials are needed.
        return isEnabledByServerConfig && isInterstitialSupported
    }

    /**
     * This value feeds mediatorReuse in createPlacement, which negates it.
     */
    override fun getPriority(config: RemoteConfigGroup?): Int? {
        return config?.interstitial?.settings?.priority
    }

    override fun getCapConfig(config: RemoteConfigGroup?): FloorConfig? {
        return config?.interstitial?.settings?.floorConfig
    }

    override fun getDelay(config: RemoteConfigGroup?): Long? {
        return config?.interstitial?.settings?.delayMillis
    }

    /**
     * Replaces the base class's FrequencyCaps.DEFAULT with the caps carried by the request.
     */
    override fun getDefaultRules(request: AdRequest): FrequencyCaps {
        return request.config.caps
    }
}
