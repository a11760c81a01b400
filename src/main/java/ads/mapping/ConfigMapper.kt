/*
 * Turns a fetched remote config model into one AdsConfigImpl holding an immutable config for the
 * mediator, every bidding network, each ad type, ad quality and consent. map first decides whether
 * ads are on at all and which mediator to use, then builds that mediator's config. Each network
 * mapper then receives the raw ads group plus the mediator's per-type config. The network configs
 * are collected into a map by network name, which the banner, interstitial and rewarded mappers
 * read, so those networks must be mapped before the ad-type configs. Apart from the reusable
 * sub-mappers, the class keeps no state between calls.
 */
package ads.mapping

import admob.AdMobConfig
import admobmapping.AdMobConfigMapper
import admobnative.NativeAdFormat
import admobunits.AdMobNativeConfig
import adquality.AdQualityConfig
import ads.config2.AdsConfig
import ads.config2.AdsConfigImpl
import ads.config.PlacementAdUnitsConfig
import adslog.AdsLog
import adtypemapping.BannerConfigMapper
import adtypemapping.InterstitialConfigMapper
import adtypemapping.RewardedConfigDefaults
import adtypemapping.RewardedConfigMapper
import amazon.AmazonConfig
import amazonmapping.AmazonConfigMapper
import bidmachine.BidMachineConfig
import bidmachinemapping.BidMachineConfigMapper
import com.lorrafen.ads.AdNetwork
import com.lorrafen.ads.AdType
import com.lorrafen.ads.MediationNetworkPolicy
import app.config2.ResponseMapper
import model.ConfigModel
import configdto.RemoteConfigGroup
import configvalues.ConfigValueReader
import consent.ConsentConfig
import consentmapping.ConsentConfigMapper
import inneractive.InneractiveConfig
import java.util.TreeMap
import java.util.concurrent.TimeUnit
import levelplay.DisabledLevelPlayConfig
import levelplay.LevelPlayConfig
import levelplay.LevelPlayMediationConfig
import levelplay.LevelPlayDalvaVelConfig
import levelplaymapping.LevelPlayConfigMapper
import levelplaymapping.LevelPlayDalvaVelConfigMapper
import levelplaypostbid.LevelPlayDalvaVelAdUnitConfig
import max.DisabledMaxConfig
import max.MaxAdUnitConfig
import max.MaxBannerConfig
import max.MaxConfig
import max.MaxMediatorConfig
import max.MaxPostBidConfig
import maxmapping.MaxConfigMapper
import maxmapping.MaxDalvaVelConfigMapper
import dalvavel.AuctionConfig
import mediation.MediatorConfig
import mediation.config.AdConfigProviders
import networkconfig.AdNetworkConfig
import prebid.PrebidConfig
import prebidlevelplay.LevelPlayBannerPrebidMapper
import prebidlevelplay.LevelPlayInterstitialPrebidMapper
import prebidlevelplay.LevelPlayRewardedPrebidMapper
import prebidmapping.BannerPrebidSlotMapper
import prebidmapping.InterstitialPrebidSlotMapper
import prebidmapping.PrebidAdUnitMapper
import prebidmapping.PrebidConfigMapper
import prebidmapping.PrebidSlotMapper
import prebidmax.MaxBannerPrebidMapper
import prebidmax.MaxInterstitialPrebidMapper
import prebidmax.MaxRewardedPrebidMapper
import pricemapping.mapAdPrice
import pubnative.PubnativeConfig
import pubnativemapping.PubnativeConfigMapper
import rewardedads.RewardedAdsConfig
import rewardedload.mapRewardedLoadSettings
import smaato.SmaatoConfig
import smaatomapping.SmaatoConfigMapper
import strings.isNotNullOrEmpty
import testing.TestingConfigImpl
import unity.UnityConfig
import unitymapping.UnityConfigMapper
import yandex.YandexConfig
import yandexmapping.YandexConfigMapper

/**
 * Implements ResponseMapper so the config loader can call map with a possibly null ConfigModel; a
 * null model or missing ads group is treated as an empty RemoteConfigGroup rather than an error.
 */
class ConfigMapper : ResponseMapper<AdsConfig> {
    /**
     * Each sub-mapper is created once with the ConfigMapper and reused by every map call; several
     * of them expose per-ad-type mappers (bannerMapper, interstitialMapper, rewardedMapper) that
     * map reaches into directly.
     */
    val maxMapper = MaxConfigMapper()
    val levelPlayMapper = LevelPlayConfigMapper()
    val adMobMapper = AdMobConfigMapper()
    val prebidMapper = PrebidConfigMapper()
    val bidMachineMapper = BidMachineConfigMapper()
    val levelPlayDalvaVelMapper = LevelPlayDalvaVelConfigMapper()
    val unityMapper = UnityConfigMapper()
    val yandexMapper = YandexConfigMapper()
    val amazonMapper = AmazonConfigMapper()
    val smaatoMapper = SmaatoConfigMapper()
    val inneractiveMapper = AdConfigProviders()
    val maxDalvaVelMapper = MaxDalvaVelConfigMapper()
    val pubnativeMapper = PubnativeConfigMapper()
    val bannerMapper = BannerConfigMapper()
    val interstitialMapper = InterstitialConfigMapper()
    val rewardedMapper = RewardedConfigMapper()
    val consentMapper = ConsentConfigMapper()
    /**
     * Used whenever the configured ad types name an unsupported network, name more than one
     * network, or name none at all.
     */
    val defaultMediator = MediationNetworkPolicy.ApplovinMaxPolicy

    override fun map(response: ConfigModel?): AdsConfigImpl {
        // Reassigned only from the rewarded placements near the end of map, so any earlier read
        // sees the empty set; in particular the interstitial placement fallback below gets an
        // empty set.
        var placements: Set<String> = emptySet()
        val configGroup = response?.ads ?: RemoteConfigGroup()
        // Ads count as enabled only when the group switch and at least one of banner, interstitial
        // or rewarded evaluate to true.
        val anyAdTypeEnabled = ConfigValueReader.readBoolean(true, configGroup.banner?.enabled) ||
            ConfigValueReader.readBoolean(true, configGroup.interstitial?.enabled) ||
            ConfigValueReader.readBoolean(true, configGroup.rewarded?.enabled)
        val isEnabled = ConfigValueReader.readBoolean(true, configGroup.enabled) && anyAdTypeEnabled
        // When ads are disabled this is null, and every later mapper receives null, so all
        // downstream configs are built from their own defaults.
        val ads = configGroup.takeIf { isEnabled }

        // Collects the distinct mediator networks named by the three ad types; mapNotNull drops
        // missing names and names AdNetwork.fromString does not resolve, and toSet folds three
        // identical names into one entry.
        val networks = listOf(
            ads?.banner?.mediator?.network,
            ads?.interstitial?.mediator?.network,
            ads?.rewarded?.mediator?.network,
        )
            .mapNotNull { networkName -> networkName?.let { AdNetwork.fromString(it) } }
            .toSet()

        val supportedMediators = listOf(
            MediationNetworkPolicy.ApplovinMaxPolicy,
            MediationNetworkPolicy.LevelPlayPolicy
        )

        // Exactly one distinct network selects a mediator. For example banner and interstitial
        // both naming LevelPlay with rewarded unset gives a size of one, while MAX on banner and
        // LevelPlay on interstitial gives two, and no names at all gives zero; both of those fall
        // back to defaultMediator.
        val mediator = if (networks.size == 1) {
            // A single network that matches neither supported policy also falls back, with its own
            // log message.
            supportedMediators.firstOrNull { it.network == networks.first() } ?: run {
                AdsLog.severe { "Mediator is not supported, fallback to defaultMediator = $defaultMediator" }
                defaultMediator
            }
        } else {
            AdsLog.severe { "Different mediators for different ad types are not supported, fallback to defaultMediator = $defaultMediator" }
            defaultMediator
        }

        // Declared without initializers, so each branch of the when below must assign all three;
        // the branch not chosen supplies disabled placeholders for the other mediator's config.
        val mediatorConfig: MediatorConfig
        val levelPlayConfig: LevelPlayConfig
        val maxConfig: MaxConfig
        when (mediator) {
            MediationNetworkPolicy.ApplovinMaxPolicy -> {
                val bannerAdUnits = ads?.networks?.max?.adUnits
                val bannerAdUnit = bannerAdUnits?.bannerAdUnit
                // Missing extra-banner settings default to an empty ad unit, a count of 0 and an
                // interval of 1800.
                val bannerExtraAdUnit = bannerAdUnits?.bannerExtraAdUnit ?: ""
                val bannerExtraCount = bannerAdUnits?.bannerExtraCount ?: 0
                val bannerExtraInterval = bannerAdUnits?.bannerExtraInterval ?: 1800L
                // Extra banners are on only when the extra ad unit is present and both count and
                // interval are non-zero, so the default count of 0 keeps them off unless the
                // remote sets a count.
                val bannerConfig = MaxBannerConfig(
                    isNotNullOrEmpty(bannerAdUnit),
                    bannerAdUnit ?: "",
                    isNotNullOrEmpty(bannerExtraAdUnit) && bannerExtraCount != 0 && bannerExtraInterval != 0L,
                    bannerExtraAdUnit,
                    bannerExtraCount,
                    bannerExtraInterval,
                    bannerAdUnits?.bannerExtras ?: emptyMap(),
                )

                val interstitialAdUnits = ads?.networks?.max?.adUnits
                val interstitialAdUnit = interstitialAdUnits?.interstitialAdUnit
                // Maps a remote key (such as inter_adunit_main) to the list of placements meant
                // for that key's ad unit.
                val placementsByAdUnit = interstitialAdUnits?.interstitialPlacements?.placements
                // The non-empty check guarantees at least one value list, so the reduce calls
                // below never run on an empty collection, which would throw.
                val placementAdUnits = if (!placementsByAdUnit.isNullOrEmpty()) {
                    // A placement present in every list cannot be routed to one ad unit. With main
                    // [a, b] and gs [b, c] the intersection is {b}, so per-placement routing is
                    // dropped and only the default interstitial ad unit is used.
                    val commonPlacements = placementsByAdUnit.values
                        .map { it.toSet() }
                        .reduce { acc, set -> acc intersect set }
                    if (commonPlacements.isNotEmpty()) {
                        // a placement listed under several ad units cannot be routed to a single one
                        PlacementAdUnitsConfig(false, true, interstitialAdUnit ?: "", emptyMap())
                    } else {
                        // Every placement named under any key; used to find known placements that
                        // no key covers.
                        val allPlacements = placementsByAdUnit.values
                            .map { it.toSet() }
                            .reduce { acc, set -> acc union set }
                        // Only these two keys resolve to an ad unit; any other key in
                        // placementsByAdUnit yields null here and its placements are skipped in
                        // the flatMap below.
                        val adUnitsByKey = mapOf(
                            "inter_adunit_main" to interstitialAdUnits?.interstitialPlacements?.mainAdUnit,
                            "inter_adunit_gs" to interstitialAdUnits?.interstitialPlacements?.gsAdUnit,
                        ).filterValues { it != null }
                        // Known placements come from the interstitial placement list with empty
                        // strings removed; when that list is absent the placements variable is
                        // used, which is still empty at this point.
                        val knownPlacements = ads?.interstitial?.placements
                            ?.filter { it.isNotEmpty() }
                            ?.toSet()
                            ?: placements
                        // Each placement is paired with its key's ad unit unless that unit is
                        // missing, empty or equal to the default interstitial unit. Only known
                        // placements survive, and if a placement appears under two keys (possible
                        // with three or more keys), toMap keeps the later pair.
                        val adUnitByPlacement = placementsByAdUnit.flatMap { (key, value) ->
                            val adUnit = adUnitsByKey[key]
                            if (!adUnit.isNullOrEmpty() && adUnit != interstitialAdUnit) {
                                value.map { placement -> placement to adUnit }
                            } else {
                                emptyList<Pair<String, String>>()
                            }
                        }
                            .filter { knownPlacements.contains(it.first) }
                            .toMap()
                        // Worked case: main [a] with unit M, gs [b] with unit G, default unit D
                        // and known {a, b, c} gives {a: M, b: G}, and c is unmapped, so D is kept.
                        // With known {a, b} nothing is unmapped and the default becomes an empty
                        // string.
                        val hasUnmappedPlacements = (knownPlacements - allPlacements).isNotEmpty()
                        val hasPlacementAdUnits = adUnitByPlacement.values.filterNotNull().isNotEmpty()
                        // the default ad unit is dropped when every known placement has its own ad unit
                        val defaultAdUnit = if (!hasUnmappedPlacements && hasPlacementAdUnits) null else interstitialAdUnit
                        PlacementAdUnitsConfig(hasPlacementAdUnits, hasUnmappedPlacements, defaultAdUnit ?: "", adUnitByPlacement)
                    }
                } else {
                    // No placement lists at all: routing off, every placement treated as unmapped,
                    // default unit only.
                    PlacementAdUnitsConfig(false, true, interstitialAdUnit ?: "", emptyMap())
                }
                // Interstitial stays on without a default ad unit as long as the placement config
                // reports itself enabled.
                val interstitialEnabled = isNotNullOrEmpty(interstitialAdUnit) || placementAdUnits.isEnabled
                val interstitialConfig = MaxAdUnitConfig(
                    interstitialEnabled,
                    interstitialAdUnit ?: "",
                    interstitialAdUnits?.interstitialExtras ?: emptyMap(),
                    placementAdUnits,
                )

                val rewardedAdUnits = ads?.networks?.max?.adUnits
                val rewardedAdUnit = rewardedAdUnits?.rewardedAdUnit
                val rewardedExtras = rewardedAdUnits?.rewardedExtras
                val rewardedEnabled = isNotNullOrEmpty(rewardedAdUnit)
                // Rewarded has no per-placement routing under MAX and always uses
                // PlacementAdUnitsConfig.DEFAULT.
                val rewardedConfig = MaxAdUnitConfig(
                    rewardedEnabled,
                    rewardedAdUnit ?: "",
                    rewardedExtras ?: emptyMap(),
                    PlacementAdUnitsConfig.DEFAULT,
                )

                val mrecConfig = maxMapper.mrecMapper.map(ads)
                val appOpenConfig = maxMapper.appOpenMapper.map(ads)
                val maxAdUnits = ads?.networks?.max?.adUnits
                // Extras under the MAX network entry take precedence over extras under its adUnits
                // block; with neither present the map is empty.
                val extras = ads?.networks?.max?.extras ?: maxAdUnits?.extras ?: emptyMap()
                // MAX counts as enabled when any of banner, interstitial or rewarded is on; MREC
                // and app open do not affect it.
                val maxEnabled = bannerConfig.isEnabled || interstitialEnabled || rewardedEnabled
                val maxMediatorConfig = MaxMediatorConfig(
                    maxEnabled,
                    bannerConfig,
                    interstitialConfig,
                    rewardedConfig,
                    extras,
                    toAdNetworkSet(maxAdUnits?.bannerNetworks),
                    toAdNetworkSet(maxAdUnits?.interstitialNetworks),
                    toAdNetworkSet(maxAdUnits?.rewardedNetworks),
                    ConfigValueReader.readBoolean(false, ads?.networks?.max?.testMode),
                    mrecConfig,
                    appOpenConfig,
                )
                // The same object serves as the generic mediator config used by every network
                // below and as the MAX-specific config stored in the result.
                mediatorConfig = maxMediatorConfig
                levelPlayConfig = DisabledLevelPlayConfig()
                maxConfig = maxMediatorConfig
            }
            MediationNetworkPolicy.LevelPlayPolicy -> {
                val levelPlayDto = ads?.networks?.levelPlay
                val appKey = ads?.networks?.levelPlay?.appKey ?: ""
                val bannerConfig = levelPlayMapper.bannerMapper.map(levelPlayDto)
                val interstitialConfig = levelPlayMapper.interstitialMapper.map(levelPlayDto)
                val rewardedConfig = levelPlayMapper.rewardedMapper.map(levelPlayDto)
                // LevelPlay needs a non-empty app key as well as at least one enabled ad type;
                // either missing disables it as a whole.
                val levelPlayEnabled = appKey.isNotEmpty() &&
                    (bannerConfig.isEnabled || interstitialConfig.isEnabled || rewardedConfig.isEnabled)
                val levelPlayMediatorConfig = LevelPlayMediationConfig(
                    levelPlayEnabled,
                    appKey,
                    bannerConfig,
                    interstitialConfig,
                    rewardedConfig,
                )
                // Mirrors the MAX branch: the unused mediator gets a disabled config so the result
                // always carries both.
                maxConfig = DisabledMaxConfig()
                mediatorConfig = levelPlayMediatorConfig
                levelPlayConfig = levelPlayMediatorConfig
            }
        }

        // From here on, network mappers receive the chosen mediator's per-type config, so network
        // settings depend on which mediator branch ran above.
        val adMobBanner = adMobMapper.bannerMapper.map(ads, mediatorConfig.banner)
        val bannerMediatorConfig = mediatorConfig.banner
        val nativeMapper = adMobMapper.nativeMapper
        // Native ad units are copied into a TreeMap, which orders them by key.
        val nativeAdUnits = toTreeMap(nativeMapper.mapAdUnits(ads))
        val nativeFormatValue = ads?.networks?.adMob?.nativeAd?.format
        // The remote format string is matched against each NativeAdFormat value; an unknown or
        // missing value falls back to ICON.
        val nativeFormat = NativeAdFormat.values().firstOrNull { it.value == nativeFormatValue } ?: NativeAdFormat.ICON
        val useNativeTemplate = ConfigValueReader.readBoolean(true, ads?.networks?.adMob?.nativeAd?.useTemplate)
        val nativeEnabled = nativeMapper.isEnabled(ads, bannerMediatorConfig, nativeAdUnits)
        val nativeDto = ads?.networks?.adMob?.nativeAd
        // Native ads are priced with the banner ad type.
        val nativePrice = mapAdPrice(ads, nativeDto, AdType.BANNER)
        val adMobNative = AdMobNativeConfig(nativeAdUnits, nativeEnabled, nativePrice, nativeFormat, useNativeTemplate)
        val adMobInterstitial = adMobMapper.interstitialMapper.map(ads, mediatorConfig.interstitial)
        val adMobRewarded = adMobMapper.rewardedMapper.map(ads, mediatorConfig.rewarded)
        // AdMob is on if any one format is on; native enablement comes from the native mapper's
        // own check rather than from a config field.
        val adMobEnabled = adMobBanner.isEnabled || nativeEnabled || adMobInterstitial.isEnabled || adMobRewarded.isEnabled
        val adMobConfig = AdMobConfig(adMobEnabled, adMobBanner, adMobNative, adMobInterstitial, adMobRewarded)

        val prebidDto = ads?.networks?.prebid
        // The prebid integration follows whichever mediator the mediator config reports, and the
        // mapper set for each ad type is chosen from that.
        val prebidMediator = mediatorConfig.mediator
        val bannerPrebidMapper: PrebidAdUnitMapper
        val interstitialPrebidMapper: PrebidAdUnitMapper
        val rewardedPrebidMapper: PrebidAdUnitMapper
        when (prebidMediator) {
            MediationNetworkPolicy.ApplovinMaxPolicy -> {
                bannerPrebidMapper = MaxBannerPrebidMapper()
                interstitialPrebidMapper = MaxInterstitialPrebidMapper()
                rewardedPrebidMapper = MaxRewardedPrebidMapper()
            }
            MediationNetworkPolicy.LevelPlayPolicy -> {
                // The LevelPlay mappers take a numeric constructor argument; banner uses 800,
                // while interstitial and rewarded use 1300.
                bannerPrebidMapper = LevelPlayBannerPrebidMapper(800)
                interstitialPrebidMapper = LevelPlayInterstitialPrebidMapper(1300)
                rewardedPrebidMapper = LevelPlayRewardedPrebidMapper(1300)
            }
        }
        // Slot mappers exist only for banner and interstitial; rewarded has a prebid ad unit
        // config but no slot config.
        val bannerSlotMapper: PrebidSlotMapper = BannerPrebidSlotMapper(AdType.BANNER)
        val interstitialSlotMapper: PrebidSlotMapper = InterstitialPrebidSlotMapper(AdType.INTERSTITIAL)
        val bannerPrebid = bannerPrebidMapper.map(ads)
        val interstitialPrebid = interstitialPrebidMapper.map(ads)
        val rewardedPrebid = rewardedPrebidMapper.map(ads)
        val bannerSlot = bannerSlotMapper.map(ads, mediatorConfig.banner)
        val interstitialSlot = interstitialSlotMapper.map(ads, mediatorConfig.interstitial)
        val prebidParams = ads?.networks?.prebid?.settings?.customParams ?: emptyMap()
        val prebidAppKey = prebidDto?.appKey ?: ""
        val prebidAnyEnabled = bannerPrebid.isEnabled || interstitialPrebid.isEnabled || rewardedPrebid.isEnabled ||
            bannerSlot.isEnabled || interstitialSlot.isEnabled
        // Prebid needs a non-empty app key and at least one enabled ad unit or slot.
        val prebidEnabled = prebidAppKey.isNotEmpty() && prebidAnyEnabled
        val prebidConfig = PrebidConfig(
            prebidEnabled,
            prebidAppKey,
            prebidMediator,
            bannerPrebid,
            interstitialPrebid,
            rewardedPrebid,
            bannerSlot,
            interstitialSlot,
            prebidParams,
        )

        val bidMachineBanner = bidMachineMapper.bannerMapper.map(ads, mediatorConfig.banner)
        val bidMachineInterstitial = bidMachineMapper.interstitialMapper.map(ads, mediatorConfig.interstitial)
        val bidMachineRewarded = bidMachineMapper.rewardedMapper.map(ads, mediatorConfig.rewarded)
        // BidMachine has no app key requirement; any enabled ad type turns it on.
        val bidMachineEnabled = bidMachineBanner.isEnabled || bidMachineInterstitial.isEnabled || bidMachineRewarded.isEnabled
        val bidMachineConfig = BidMachineConfig(bidMachineEnabled, bidMachineBanner, bidMachineInterstitial, bidMachineRewarded)

        // post-bid is turned off when LevelPlay already mediates
        val levelPlayMediates = mediatorConfig.mediator == MediationNetworkPolicy.LevelPlayPolicy && mediatorConfig.isEnabled
        val levelPlayDalvaVelAppKey = ads?.networks?.levelPlayDalvaVel?.appKey ?: ""
        // The disabled form still carries the remote app key but uses empty TreeMaps, an
        // AuctionConfig of 0 and 0.0, and false for each ad type, so the three sub-mappers are
        // never called in that case.
        val levelPlayDalvaVelConfig = if (levelPlayDalvaVelAppKey.isEmpty() || levelPlayMediates) {
            LevelPlayDalvaVelConfig(
                false,
                levelPlayDalvaVelAppKey,
                LevelPlayDalvaVelAdUnitConfig(TreeMap(emptyMap()), AuctionConfig(0, 0.0), false),
                LevelPlayDalvaVelAdUnitConfig(TreeMap(emptyMap()), AuctionConfig(0, 0.0), false),
                LevelPlayDalvaVelAdUnitConfig(TreeMap(emptyMap()), AuctionConfig(0, 0.0), false),
            )
        } else {
            val banner = levelPlayDalvaVelMapper.bannerMapper.map(ads, mediatorConfig.banner)
            val interstitial = levelPlayDalvaVelMapper.interstitialMapper.map(ads, mediatorConfig.interstitial)
            val rewarded = levelPlayDalvaVelMapper.rewardedMapper.map(ads, mediatorConfig.rewarded)
            val enabled = interstitial.isEnabled || rewarded.isEnabled || banner.isEnabled
            LevelPlayDalvaVelConfig(enabled, levelPlayDalvaVelAppKey, banner, interstitial, rewarded)
        }

        val unityAppKey = ads?.networks?.unity?.appKey ?: ""
        val unityBanner = unityMapper.bannerMapper.map(ads, mediatorConfig.banner)
        val unityInterstitial = unityMapper.interstitialMapper.map(ads, mediatorConfig.interstitial)
        val unityRewarded = unityMapper.rewardedMapper.map(ads, mediatorConfig.rewarded)
        // Unity, Yandex, Smaato, Inneractive and Pubnative all require a non-empty app key in
        // addition to an enabled ad type; Amazon, BidMachine and the MAX post-bid config have no
        // such check.
        val unityEnabled = unityAppKey.isNotEmpty() &&
            (unityBanner.isEnabled || unityInterstitial.isEnabled || unityRewarded.isEnabled)
        val unityConfig = UnityConfig(unityEnabled, unityAppKey, unityBanner, unityInterstitial, unityRewarded)

        val yandexAppKey = ads?.networks?.yandex?.appKey ?: ""
        val yandexBanner = yandexMapper.bannerMapper.map(ads, mediatorConfig.banner)
        val yandexInterstitial = yandexMapper.interstitialMapper.map(ads, mediatorConfig.interstitial)
        // Yandex is mapped only for banner and interstitial, so rewarded never turns it on.
        val yandexEnabled = yandexAppKey.isNotEmpty() && (yandexBanner.isEnabled || yandexInterstitial.isEnabled)
        val yandexConfig = YandexConfig(yandexEnabled, yandexAppKey, yandexBanner, yandexInterstitial)

        val amazonBanner = amazonMapper.bannerMapper.map(ads, mediatorConfig.banner)
        val amazonInterstitial = amazonMapper.interstitialMapper.map(ads, mediatorConfig.interstitial)
        val amazonRewarded = amazonMapper.rewardedMapper.map(ads, mediatorConfig.rewarded)
        val amazonEnabled = amazonBanner.isEnabled || amazonInterstitial.isEnabled || amazonRewarded.isEnabled
        val amazonConfig = AmazonConfig(amazonEnabled, amazonBanner, amazonInterstitial, amazonRewarded)

        val smaatoAppKey = ads?.networks?.smaato?.appKey ?: ""
        val smaatoBanner = smaatoMapper.bannerMapper.map(ads, mediatorConfig.banner)
        val smaatoInterstitial = smaatoMapper.interstitialMapper.map(ads, mediatorConfig.interstitial)
        val smaatoRewarded = smaatoMapper.rewardedMapper.map(ads, mediatorConfig.rewarded)
        val smaatoEnabled = (smaatoBanner.isEnabled || smaatoInterstitial.isEnabled || smaatoRewarded.isEnabled) &&
            smaatoAppKey.isNotEmpty()
        val smaatoConfig = SmaatoConfig(smaatoEnabled, smaatoAppKey, smaatoBanner, smaatoInterstitial, smaatoRewarded)

        val inneractiveAppKey = ads?.networks?.inneractive?.appKey ?: ""
        // Inneractive goes through AdConfigProviders, whose providers build configs through
        // createConfig rather than map.
        val inneractiveBanner = inneractiveMapper.bannerProvider.createConfig(ads, mediatorConfig.banner)
        val inneractiveInterstitial = inneractiveMapper.interstitialProvider.createConfig(ads, mediatorConfig.interstitial)
        val inneractiveRewarded = inneractiveMapper.rewardedProvider.createConfig(ads, mediatorConfig.rewarded)
        val inneractiveEnabled = inneractiveAppKey.isNotEmpty() &&
            (inneractiveBanner.isEnabled || inneractiveInterstitial.isEnabled || inneractiveRewarded.isEnabled)
        val inneractiveConfig = InneractiveConfig(
            inneractiveEnabled,
            inneractiveAppKey,
            inneractiveBanner,
            inneractiveInterstitial,
            inneractiveRewarded,
        )

        // The MAX post-bid config is built regardless of the chosen mediator; its enablement
        // depends only on its own per-type mappers.
        val maxDalvaVelInterstitial = maxDalvaVelMapper.interstitialMapper.map(ads, mediatorConfig.interstitial)
        val maxDalvaVelRewarded = maxDalvaVelMapper.rewardedMapper.map(ads, mediatorConfig.rewarded)
        val maxDalvaVelBanner = maxDalvaVelMapper.bannerMapper.map(ads, mediatorConfig.banner)
        val maxDalvaVelEnabled = maxDalvaVelInterstitial.isEnabled || maxDalvaVelRewarded.isEnabled || maxDalvaVelBanner.isEnabled
        val maxDalvaVelConfig = MaxPostBidConfig(maxDalvaVelEnabled, maxDalvaVelBanner, maxDalvaVelInterstitial, maxDalvaVelRewarded)

        val pubnativeAppKey = ads?.networks?.pubnative?.appKey ?: ""
        val pubnativeBanner = pubnativeMapper.bannerMapper.map(ads, mediatorConfig.banner)
        val pubnativeInterstitial = pubnativeMapper.interstitialMapper.map(ads, mediatorConfig.interstitial)
        val pubnativeRewarded = pubnativeMapper.rewardedMapper.map(ads, mediatorConfig.rewarded)
        val pubnativeEnabled = pubnativeAppKey.isNotEmpty() &&
            (pubnativeBanner.isEnabled || pubnativeInterstitial.isEnabled || pubnativeRewarded.isEnabled)
        val pubnativeConfig = PubnativeConfig(
            pubnativeEnabled,
            pubnativeAppKey,
            pubnativeBanner,
            pubnativeInterstitial,
            pubnativeRewarded,
        )

        // AdMob config is also registered under the AdMob native network name
        val networkConfigs = listOf<AdNetworkConfig>(
            adMobConfig,
            prebidConfig,
            bidMachineConfig,
            smaatoConfig,
            levelPlayDalvaVelConfig,
            unityConfig,
            yandexConfig,
            amazonConfig,
            inneractiveConfig,
            maxDalvaVelConfig,
            pubnativeConfig,
        ).associateBy { it.adNetwork.networkName } + (AdNetwork.AdMobNative.networkName to adMobConfig)

        // Banner and interstitial configs are built from the finished network map and mediator
        // config, so every network config above must exist before these calls.
        val bannerAdsConfig = bannerMapper.map(ads, networkConfigs, mediatorConfig)
        val interstitialAdsConfig = interstitialMapper.map(ads, networkConfigs, mediatorConfig)

        val rewardedDto = ads?.rewarded
        val rewardedMediation = rewardedMapper.mediationMapper.map(ads, mediatorConfig)
        // The rewarded load settings receive the mediation load delay as a second argument
        // alongside the remote load settings.
        val rewardedLoadSettings = mapRewardedLoadSettings(rewardedDto?.loadSettings, rewardedMediation.loadSettings.delay)
        // Rewarded post-bid uses the network map plus the prices produced by the rewarded
        // mediation mapping, so that mapping must run first.
        val rewardedDalvaVel = rewardedMapper.dalvaVelMapper.map(ads, networkConfigs, rewardedMediation.dalvaVelPrices)
        val rewardedAnyEnabled = rewardedMediation.isEnabled || rewardedDalvaVel.isEnabled
        val rewardedPlacements = rewardedDto?.placements?.filter { it.isNotEmpty() }?.toSet()
        // A present placement list replaces the empty default even when filtering leaves nothing.
        // For example [""] becomes an empty set, which keeps rewarded off below.
        if (rewardedPlacements != null) {
            placements = rewardedPlacements
        }
        // Rewarded needs its own switch, at least one non-empty placement and either mediation or
        // post-bid enabled.
        val rewardedEnabled = ConfigValueReader.readBoolean(true, rewardedDto?.enabled) &&
            placements.isNotEmpty() && rewardedAnyEnabled
        val preloadEnabled = ConfigValueReader.readBoolean(true, rewardedDto?.preloadEnabled)
        // remote retry delays are used only when every delay passes the check
        val retryDelays = rewardedDto?.retryDelays?.takeIf { delays ->
            delays.isNotEmpty() && delays.all { ConfigValueReader.isValidDuration(it, TimeUnit.SECONDS, 2L) }
        }
        // Remote delays are used only if the list is non-empty and every entry passes
        // isValidDuration; otherwise the defaults apply. Either way each value is converted from
        // seconds, so 5 becomes 5000 milliseconds.
        val retryDelaysMillis = (retryDelays ?: RewardedConfigDefaults.RETRY_DELAYS_SECONDS)
            .map { TimeUnit.SECONDS.toMillis(it) }
        val forceShowEnabled = ConfigValueReader.readBoolean(false, rewardedDto?.forceShowEnabled)
        // A missing timeout falls back to 200.
        val timeout = ConfigValueReader.valueOrDefault(rewardedDto?.timeout, 200)
        val rewardedAdsConfig = RewardedAdsConfig(
            rewardedEnabled,
            preloadEnabled,
            retryDelaysMillis,
            placements,
            forceShowEnabled,
            rewardedMediation,
            rewardedDalvaVel,
            timeout,
            rewardedLoadSettings,
        )

        val adQualityDto = ads?.adQuality
        // A missing threshold falls back to 30, and the value is converted with toInt.
        val adQualityThreshold = ConfigValueReader.valueOrDefault(adQualityDto?.threshold, 30).toInt()
        val adQualityConfig = AdQualityConfig(adQualityThreshold, toAdNetworkSet(adQualityDto?.networks))

        val consentValue = ads?.consent?.value
        // Only 1 and 0 give a definite consent; any other value, or no value, leaves it null.
        val consentConfig = ConsentConfig(
            when (consentValue) {
                1 -> true
                0 -> false
                else -> null
            }
        )

        // The mediator's enabled state is not part of this result; isEnabled only reflects the
        // remote switches and ad-type flags read at the start.
        return AdsConfigImpl(
            isEnabled,
            mediator,
            maxConfig,
            levelPlayConfig,
            adMobConfig,
            prebidConfig,
            bidMachineConfig,
            levelPlayDalvaVelConfig,
            unityConfig,
            yandexConfig,
            amazonConfig,
            smaatoConfig,
            inneractiveConfig,
            maxDalvaVelConfig,
            pubnativeConfig,
            bannerAdsConfig,
            interstitialAdsConfig,
            rewardedAdsConfig,
            adQualityConfig,
            consentConfig,
            // Test mode is MAX's switch; unset without MAX.
            TestingConfigImpl((maxConfig as? MaxMediatorConfig)?.isTestMode),
        )
    }
}
