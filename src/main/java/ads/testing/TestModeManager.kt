/*
 * Turns a TestingConfig into process-wide test-mode effects: the EasyAdsLogger level, the shared
 * TestModeState flag and each ad network's testing switch. The constructor applies the initial
 * config once. After that, assigning testingConfig goes through ConfigObserver, which calls
 * applyTestMode again. A null isEnabled changes nothing.
 */
package ads.testing

import adnetwork.AdNetworkConsentHandler
import ads.easyads.logging.EasyAdsLogger
import testing.TestingConfig
import testmode.TestModeState
import java.util.logging.Level
import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

internal class TestModeManager(
    initialConfig: TestingConfig,
    val adNetworkFragments: List<AdNetworkConsentHandler>
) {

    val configObserver: ConfigObserver = ConfigObserver(initialConfig, this)
    var testingConfig: TestingConfig by configObserver

    init {
        applyTestMode(initialConfig)
    }

    fun applyTestMode(config: TestingConfig) {
        config.isEnabled?.let { isEnabled ->
            // Enable/disable all logs
            EasyAdsLogger.setLogLevel(if (isEnabled) Level.ALL else Level.OFF)
            // Enable/disable test mode
            TestModeState.enabled = isEnabled

            // Update test mode for all ad networks
            adNetworkFragments.forEach { adNetwork ->
                runCatching {
                    // Each network runs inside its own runCatching, so one failure is logged and
                    // the rest still get switched. A network with a null enableTesting is skipped.
                    adNetwork.enableTesting?.invoke(isEnabled)
                }.onFailure {
                    EasyAdsLogger.e(it) { "Unable to change test mode for ${adNetwork.adNetwork}" }
                }
            }
        }
    }

    class ConfigObserver(
        initialValue: TestingConfig,
        val owner: TestModeManager
    ) : ObservableProperty<TestingConfig>(initialValue) {

        override fun afterChange(
            property: KProperty<*>,
            oldValue: TestingConfig,
            newValue: TestingConfig
        ) {
            // Configs are compared with equals, so assigning an equal config does not apply
            // anything again.
            if (oldValue != newValue) {
                owner.applyTestMode(newValue)
            }
        }
    }
}
