package lanvitec

import ads.playable.InterstitialPlayableCampaignInfo
import ads.playable.MainPlayableCampaignInfo
import ads.playable.PlayableCampaignInfoImpl
import ads.playable.RewardedPlayableCampaignInfo
import app.api.ServiceUrl
import app.value.EnabledValue
import cache.CacheConfig
import campaign.CampaignType
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName

/**
 * Reads the cross-promo config the server sends: the main, rewarded and interstitial placements,
 * each `{"enabled": …, "campaigns": […]}`; the interstitial's also has its fallback rules
 * (`placements`, `session_count`, `impression_count`, `user_cap`, `impression_delay`,
 * `impression_every_n`, `multiple_of_n_required`). The campaigns' URLs go to the server the
 * "service.url" setting names, when set.
 */
object LanviTecConfigParser {

    private class Campaign(
        val id: String, val weight: Int?, val appPackageName: String, val clickUrl: String,
        val impressionUrl: String, val campaignUrl: String, val templateParams: Map<String, Any>?,
        val commonCacheUrls: List<String>?, val landscapeCacheUrls: List<String>?,
        val portraitCacheUrls: List<String>?, val start: Int, val interval: Int, val count: Int,
    )

    private class Placement(
        val enabled: Boolean, val campaigns: List<Campaign>?, val placements: List<String>?,
        @SerializedName("session_count") val sessionCount: Int, @SerializedName("impression_count") val impressionCount: Int,
        @SerializedName("user_cap") val userCap: Int?, @SerializedName("impression_delay") val impressionDelay: Long,
        @SerializedName("impression_every_n") val impressionEveryN: Int,
        @SerializedName("multiple_of_n_required") val multipleOfNRequired: Boolean,
    )

    private class Config(val main: Placement?, val rewarded: Placement?, val interstitial: Placement?)

    fun parse(body: String): LanviTecConfig {
        val config = Gson().fromJson(body, Config::class.java)
        val mode = SelectionModeDefaults.defaultSelectionMode
        return LanviTecConfig(
            MainPlacementConfig(config.main?.enabled == true, campaigns(config.main, CampaignType.INTERSTITIAL) { c, info ->
                MainPlayableCampaignInfo(c.start, c.interval, c.count, info)
            }),
            RewardedPlacementConfig(config.rewarded?.enabled == true, mode, campaigns(config.rewarded, CampaignType.REWARDED) { _, info ->
                RewardedPlayableCampaignInfo(info)
            }),
            config.interstitial.let { p ->
                InterstitialPlacementConfig(p?.enabled == true, mode, campaigns(p, CampaignType.INTERSTITIAL) { _, info ->
                    InterstitialPlayableCampaignInfo(info)
                }, p?.placements.orEmpty(), p?.sessionCount ?: 0, p?.impressionCount ?: 0, p?.userCap ?: Int.MAX_VALUE,
                    p?.impressionDelay ?: 0, p?.impressionEveryN ?: 0, p?.multipleOfNRequired == true)
            },
            CacheConfig(EnabledValue(false, 0), EnabledValue(false, 0))
        )
    }

    private fun <T> campaigns(placement: Placement?, type: CampaignType, wrap: (Campaign, PlayableCampaignInfoImpl) -> T): List<T> =
        placement?.campaigns.orEmpty().map { c ->
            wrap(c, PlayableCampaignInfoImpl(
                c.id, c.weight, c.appPackageName, ServiceUrl.resolve(c.clickUrl), ServiceUrl.resolve(c.impressionUrl),
                type, ServiceUrl.resolve(c.campaignUrl), c.templateParams.orEmpty(),
                c.commonCacheUrls.orEmpty().map(ServiceUrl::resolve),
                c.landscapeCacheUrls.orEmpty().map(ServiceUrl::resolve),
                c.portraitCacheUrls.orEmpty().map(ServiceUrl::resolve),
            ))
        }
}
