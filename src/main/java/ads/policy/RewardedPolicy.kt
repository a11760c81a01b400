/*
 * Rewarded policy that reads the enabled flag, priority, floor config and delay from the rewarded
 * settings. It keeps the base default frequency caps, so unlike the interstitial policy it ignores
 * the caps on the request.
 */
package ads.policy

import com.lorrafen.ads.AdType
import ads.request.AdRequest
import configdto.FloorConfig
import configdto.RemoteConfigGroup
import configvalues.ConfigValueReader

internal class RewardedPolicy : AdPolicy() {

    override fun isEnabled(
        config: RemoteConfigGroup?,
        request: AdRequest,
    ): Boolean {
        val isEnabledByServerConfig = ConfigValueReader.readBoolean(
            defaultValue = true,
            configValue = config?.rewarded?.settings?.enabledFlag,
        )
        val isRewardedSupported = request.supports(AdType.REWARDED)
        // Both the server flag (default true) and request support for rewarded ads are needed.
        return isEnabledByServerConfig && isRewardedSupported
    }

    /**
     * Feeds mediatorReuse in createPlacement, which negates the reading.
     */
    override fun getPriority(config: RemoteConfigGroup?): Int? {
        return config?.rewarded?.settings?.priority
    }

    override fun getCapConfig(config: RemoteConfigGroup?): FloorConfig? {
        return config?.rewarded?.settings?.floorConfig
    }

    override fun getDelay(config: RemoteConfigGroup?): Long? {
        return config?.rewarded?.settings?.delayMillis
    }
}
