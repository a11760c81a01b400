/*
 * Chooses which banner ad unit id to use, moving from the main id to the extra id once the stored
 * switch-impression count passes the configured threshold. The config is read live from the config
 * manager. The unit is resolved again on every relayed config change and when the app returns
 * after a long inactivity. A switch is written to mediation storage and analytics only when the
 * chosen unit changes. Foreground tracking keeps a last-active timestamp in preferences, and the
 * inactivity check reads it.
 */
package adunit

import adsanalytics.AdsAnalytics
import ads.coroutines.AdsCoroutines
import app.storage.PreferencesStorage
import adslog.AdsLogger
import max.MaxBannerConfig as AdUnitConfig
import adunit.AdUnit
import adunit.AdUnitType
import ads.utils.AdApplicationTracker
import ads.utils.SourceRelay
import clock.Clock
import com.lorrafen.ads.AdType
import ads.config2.AdsConfigManager as ConfigurationSource
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import mediation.MediationDataStorage
import ads.config2.AdsConfig
import max.MaxMediatorConfig

/**
 * Controller that analyzes pre-defined conditions from [AdUnitConfig]
 * And [PreferencesStorage] to determine what ad unit id should be used.
 */
internal class BannerAdUnitController(
    private val storage: MediationDataStorage,
    val settings: PreferencesStorage,
    calendar: Clock,
    private val analytics: AdsAnalytics,
    private val configurationSource: ConfigurationSource,
    sourceRelay: SourceRelay<AdsConfig>,
    appTracker: AdApplicationTracker,
) :
    AdUnitSource {

    /**
     * Read on every access, so each resolve sees the manager's latest value. It throws if no
     * config has arrived yet or if maxConfig is not a MaxMediatorConfig.
     */
    val config: AdUnitConfig get() = (configurationSource.configSubject.value!!.maxConfig as MaxMediatorConfig).banner

    private var currentAdUnit: AdUnit? = null

    init {
        appTracker.observeForeground(true)
            .onEach { state ->
                // State 100 stores the last active time, state 101 resets impressions after a long inactivity
                if (state == 100) {
                    settings.bannerAdUnitLastActiveTimestamp = System.currentTimeMillis()
                } else if (state == 101 && config.isExtraEnabled) {
                    val currentTimestamp = System.currentTimeMillis()
                    val inactiveTime = currentTimestamp - settings.bannerAdUnitLastActiveTimestamp
                    // extraInterval is in seconds. With 30, the limit is 30000 ms, so 45000 ms of
                    // inactivity zeroes the count and resolves again; with a non-negative
                    // extraCount, the extra branch then no longer matches.
                    if (inactiveTime >= config.extraInterval * 1000L) {
                        AdsLogger.fine("[AdUnitController] inactive time = ${inactiveTime}ms, resetting impressions")
                        settings.bannerAdUnitSwitchImpressions = 0
                        settings.bannerAdUnitLastActiveTimestamp = 0L
                        resolveAdUnit(config)
                    }
                }
            }
            .launchIn(AdsCoroutines.scope)

        // The relayed value is ignored and config is read again, so the result follows the
        // manager's current subject value.
        sourceRelay.subscribe {
            resolveAdUnit(config)
        }

        // Resolves once during construction, so getAdUnit has a cached value before any config
        // change or foreground event arrives.
        resolveAdUnit(config)
    }

    fun resolveAdUnit(config: AdUnitConfig): AdUnit? {
        val adUnit: AdUnit? = when {
            // The comparison is strict: with extraCount 5, the switch happens only once the count
            // reaches 6. An empty extra id gives null here; it does not fall back to the main id.
            config.isExtraEnabled && settings.bannerAdUnitSwitchImpressions > config.extraCount -> {
                if (config.extraAdUnitId.isNotEmpty()) {
                    AdUnit(
                        adUnitId = config.extraAdUnitId,
                        adUnitType = AdUnitType.SECOND
                    )
                } else {
                    null
                }
            }
            config.adUnitId.isNotEmpty() -> {
                AdUnit(
                    adUnitId = config.adUnitId,
                    adUnitType = AdUnitType.MAIN
                )
            }
            else -> null
        }

        // Storage and analytics change only on a switch to a non-null unit, judged by equals. A
        // null result still clears currentAdUnit.
        if (adUnit != currentAdUnit && adUnit != null) {
            storage.bannerAdUnitType = adUnit.adUnitType
            analytics.adunit(type = AdType.BANNER)
            AdsLogger.config("[AdUnitController] adUnit switched to $adUnit")
        }
        currentAdUnit = adUnit
        return adUnit
    }

    /**
     * A cached null is not final; each call with no cached unit resolves again.
     */
    override fun getAdUnit(): AdUnit? = currentAdUnit ?: resolveAdUnit(config)
}
