/*
 * Banner policy that reads the enabled flag, floor config and delay from the banner settings, and
 * keeps the base null priority and default frequency caps.
 */
package ads.policy

import com.lorrafen.ads.AdType
import ads.request.AdRequest
import configdto.FloorConfig
import configdto.RemoteConfigGroup
import configvalues.ConfigValueReader

internal class BannerPolicy : AdPolicy() {

    override fun isEnabled(
        config: RemoteConfigGroup?,
        request: AdRequest,
    ): Boolean {
        val isEnabledByServerConfig = ConfigValueReader.readBoolean(
            defaultValue = true,
            configValue = config?.banner?.settings?.enabledFlag,
        )
        val isBannerSupported = request.supports(AdType.BANNER)
        // Enabled needs both the server flag (default true) and request support for banners.
        return isEnabledByServerConfig && isBannerSupported
    }

    override fun getCapConfig(config: RemoteConfigGroup?): FloorConfig? {
        return config?.banner?.settings?.floorConfig
    }

    override fun getDelay(config: RemoteConfigGroup?): Long? {
        return config?.banner?.settings?.delayMillis
    }
}
