package configdto

import com.google.gson.annotations.SerializedName

/**
 * The "ads" section of the remote config as Gson fills it; every part may be missing (null).
 */
class RemoteConfigGroup(
    @SerializedName("enabled") val enabled: Number? = null,
    @SerializedName("banner") val banner: AdTypeDto? = null,
    @SerializedName("interstitial") val interstitial: AdTypeDto? = null,
    @SerializedName("rewarded") val rewarded: RewardedDto? = null,
    @SerializedName("networks") val networks: NetworksDto? = null,
    @SerializedName("ad_quality") val adQuality: AdQualityDto? = null,
    @SerializedName("consent") val consent: ConsentDto? = null,
)

class MediatorDto(
    @SerializedName("network") val network: String? = null,
    @SerializedName("load_delay") val loadDelay: Long? = null,
)

class AdTypeDto(
    @SerializedName("enabled") val enabled: Number? = null,
    @SerializedName("mediator") val mediator: MediatorDto? = null,
    @SerializedName("placements") val placements: List<String>? = null,
    @SerializedName("click_protection") val clickProtection: ClickProtectionDto? = null,
    @SerializedName("settings") val settings: AdSettingsDto? = null,
)

/** The banner's click protection: on or off, the networks it covers, where ("left", "right", "center") and how wide (percent). */
class ClickProtectionDto(
    @SerializedName("enabled") val enabled: Number? = null,
    @SerializedName("networks") val networks: List<String>? = null,
    @SerializedName("placement") val placement: String? = null,
    @SerializedName("zone") val zone: Int? = null,
)

/**
 * An ad type's settings: its switch, the mediator's timeout (ms) and priority, custom floors and
 * the price caps by show count; for interstitials also the delay between shows (seconds), the
 * level attempt from which the first one may show and the user actions needed between two.
 */
class AdSettingsDto(
    @SerializedName("enabled") val enabledFlag: Number? = null,
    @SerializedName("timeout") val delayMillis: Long? = null,
    @SerializedName("priority") val priority: Int? = null,
    @SerializedName("custom_floors") val floorConfig: FloorConfig? = null,
    @SerializedName("daily_caps") val dailyCaps: DailyCapsConfig? = null,
    @SerializedName("delay") val delay: Long? = null,
    @SerializedName("level_attempt") val levelAttempt: Int? = null,
    @SerializedName("user_actions") val userActions: Int? = null,
)

class FloorConfig(
    @SerializedName("enabled") val enabledFlag: Number? = null,
    @SerializedName("end_cycle") val endCycleFlag: Number? = null,
    @SerializedName("floors") val floors: List<Double>? = null,
)

/** The price ceiling (CPM) from each show count on, keyed by the count. */
class DailyCapsConfig(
    @SerializedName("enabled") val enabled: Number? = null,
    @SerializedName("caps") val caps: Map<String?, Double?>? = null,
)

class RewardedDto(
    @SerializedName("enabled") val enabled: Number? = null,
    @SerializedName("mediator") val mediator: MediatorDto? = null,
    @SerializedName("placements") val placements: List<String>? = null,
    @SerializedName("load_settings") val loadSettings: RewardedLoadSettingsDto? = null,
    @SerializedName("preload_enabled") val preloadEnabled: Number? = null,
    @SerializedName("retry_delays") val retryDelays: List<Long>? = null,
    @SerializedName("force_show_enabled") val forceShowEnabled: Number? = null,
    @SerializedName("timeout") val timeout: Int? = null,
    @SerializedName("dalvavel_prices") val dalvaVelPrices: List<Double>? = null,
    @SerializedName("settings") val settings: AdSettingsDto? = null,
)

class RewardedLoadSettingsDto(
    @SerializedName("delay") val delay: Long? = null,
)

class NetworksDto(
    @SerializedName("max") val max: MaxDto? = null,
    @SerializedName("levelplay") val levelPlay: LevelPlayDto? = null,
    @SerializedName("admob") val adMob: NetworkDto? = null,
    @SerializedName("prebid") val prebid: PrebidDto? = null,
    @SerializedName("bidmachine") val bidMachine: NetworkDto? = null,
    @SerializedName("levelplay_dalvavel") val levelPlayDalvaVel: NetworkDto? = null,
    @SerializedName("unity") val unity: NetworkDto? = null,
    @SerializedName("yandex") val yandex: NetworkDto? = null,
    @SerializedName("amazon") val amazon: NetworkDto? = null,
    @SerializedName("smaato") val smaato: NetworkDto? = null,
    @SerializedName("inneractive") val inneractive: NetworkDto? = null,
    @SerializedName("max_dalvavel") val maxDalvaVel: NetworkDto? = null,
    @SerializedName("pubnative") val pubnative: NetworkDto? = null,
)

/** A post-bid network: its app key and, per ad type, its ad units keyed by price. */
class NetworkDto(
    @SerializedName("app_key") val appKey: String? = null,
    @SerializedName("banner") val banner: NetworkAdUnitDto? = null,
    @SerializedName("interstitial") val interstitial: NetworkAdUnitDto? = null,
    @SerializedName("rewarded") val rewarded: NetworkAdUnitDto? = null,
    @SerializedName("native_ad") val nativeAd: NativeAdDto? = null,
)

open class NetworkAdUnitDto(
    @SerializedName("ad_units") val adUnits: Map<Double, String>? = null,
    @SerializedName("price") val price: Double? = null,
    @SerializedName("priority") val priority: Int? = null,
)

class NativeAdDto(
    @SerializedName("format") val format: String? = null,
    @SerializedName("use_template") val useTemplate: Number? = null,
) : NetworkAdUnitDto()

class MaxDto(
    @SerializedName("ad_units") val adUnits: MaxAdUnitsDto? = null,
    @SerializedName("extras") val extras: Map<String, String>? = null,
    @SerializedName("test_mode") val testMode: Number? = null,
)

class MaxAdUnitsDto(
    @SerializedName("banner_ad_unit") val bannerAdUnit: String? = null,
    @SerializedName("banner_extra_ad_unit") val bannerExtraAdUnit: String? = null,
    @SerializedName("banner_extra_count") val bannerExtraCount: Int? = null,
    @SerializedName("banner_extra_interval") val bannerExtraInterval: Long? = null,
    @SerializedName("banner_extras") val bannerExtras: Map<String, String>? = null,
    @SerializedName("inter_ad_unit") val interstitialAdUnit: String? = null,
    @SerializedName("inter_placements") val interstitialPlacements: InterstitialPlacementsDto? = null,
    @SerializedName("inter_extras") val interstitialExtras: Map<String, String>? = null,
    @SerializedName("rewarded_ad_unit") val rewardedAdUnit: String? = null,
    @SerializedName("rewarded_extras") val rewardedExtras: Map<String, String>? = null,
    @SerializedName("mrec_ad_unit") val mrecAdUnit: String? = null,
    @SerializedName("app_open_ad_unit") val appOpenAdUnit: String? = null,
    @SerializedName("extras") val extras: Map<String, String>? = null,
    @SerializedName("banner_networks") val bannerNetworks: List<String>? = null,
    @SerializedName("inter_networks") val interstitialNetworks: List<String>? = null,
    @SerializedName("rewarded_networks") val rewardedNetworks: List<String>? = null,
)

/** Interstitial placements listed per ad-unit key ("inter_adunit_main", "inter_adunit_gs"). */
class InterstitialPlacementsDto(
    @SerializedName("placements") val placements: Map<String, List<String>>? = null,
    @SerializedName("inter_adunit_main") val mainAdUnit: String? = null,
    @SerializedName("inter_adunit_gs") val gsAdUnit: String? = null,
)

class LevelPlayDto(
    @SerializedName("app_key") val appKey: String? = null,
    @SerializedName("banner_ad_unit") val bannerAdUnit: String? = null,
    @SerializedName("inter_ad_unit") val interstitialAdUnit: String? = null,
    @SerializedName("rewarded_ad_unit") val rewardedAdUnit: String? = null,
)

class PrebidDto(
    @SerializedName("app_key") val appKey: String? = null,
    @SerializedName("banner_config_id") val bannerConfigId: String? = null,
    @SerializedName("inter_config_id") val interstitialConfigId: String? = null,
    @SerializedName("rewarded_config_id") val rewardedConfigId: String? = null,
    @SerializedName("banner_slot") val bannerSlot: String? = null,
    @SerializedName("inter_slot") val interstitialSlot: String? = null,
    @SerializedName("settings") val settings: PrebidSettingsDto? = null,
)

class PrebidSettingsDto(
    @SerializedName("custom_params") val customParams: Map<String, String>? = null,
)

class AdQualityDto(
    @SerializedName("threshold") val threshold: Number? = null,
    @SerializedName("networks") val networks: List<String>? = null,
)

class ConsentDto(
    @SerializedName("value") val value: Int? = null,
)
