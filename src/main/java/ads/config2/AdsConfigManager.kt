/*
 * Turns a ConfigSource's mapped config stream into a BehaviorSubject of AdsConfig. Each distinct
 * value is pushed to the banner, interstitial and rewarded status formatters. The source flow is
 * shared eagerly in AdsCoroutines.scope with a replay of one, and a collector forwards every value
 * into the subject. The constructor blocks the calling thread until the first value arrives. Parse
 * errors fall back to the last published config or to the mapper's result for null input.
 */
package ads.config2

import ads.banner.BannerConfigStatusFormatter
import ads.coroutines.AdsCoroutines
import ads.easyads.logging.EasyAdsLogger
import ads.interstitial.InterstitialConfigStatusFormatter
import ads.mapping.ConfigMapper
import ads.rewarded.RewardedConfigStatusFormatter
import app.config2.ConfigSource
import io.reactivex.subjects.BehaviorSubject
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.runBlocking

class AdsConfigManager(
    source: ConfigSource
) {

    val configSubject = BehaviorSubject.create<AdsConfig>()

    val components: Set<ConfigStatusFormatter> = setOf(
        BannerConfigStatusFormatter(),
        InterstitialConfigStatusFormatter(),
        RewardedConfigStatusFormatter()
    )

    init {
        // Subscribed before any value is produced, so the formatters also see the first config.
        // distinctUntilChanged relies on AdsConfig equality, so the duplicate first value
        // published below is applied only once.
        configSubject.distinctUntilChanged()
            .subscribe { config ->
                components.forEach { component ->
                    component.applyConfig(config)
                }
            }

        val configMapper = ConfigMapper()

        val configFlow = source.fetchConfig(configMapper)
            .catch {
                EasyAdsLogger.severe { "[ConfigManager] Error on config parsing: ${it.message}" }
                // On an upstream error, re-emits configSubject.value when it is non-null, otherwise
                // the mapper's result for null input.
                emit(configSubject.value ?: ConfigMapper().map(null))
            }
            .shareIn(
                scope = AdsCoroutines.scope,
                started = SharingStarted.Eagerly,
                replay = 1,
            )

        configFlow
            .onEach(configSubject::onNext)
            .launchIn(AdsCoroutines.scope)

        // Blocks until the first config (or its fallback) has been published
        runBlocking {
            val startTime = System.currentTimeMillis()
            configFlow
                .take(1)
                .catch {
                    EasyAdsLogger.warning { "[ConfigManager] Error on initial config retrieval: ${it.message}" }
                    configSubject.onNext(ConfigMapper().map(null))
                }
                .collect {
                    EasyAdsLogger.fine { "[ConfigManager] Initial config retrieved: ${System.currentTimeMillis() - startTime} ms" }
                    // The same first value may already have arrived through the onEach collector,
                    // so the subject can receive it twice.
                    configSubject.onNext(it)
                }
        }
    }
}
