/*
 * Function object whose kind picks what it does with its bound instance and argument. It can
 * forward a show-watcher state, set up the ads module from its config, dismiss a fragment's
 * navigator, hand an analytics event to a coroutine, apply consent, or log a config-request
 * failure. Any kind above 4 takes the failure branch, which casts the argument to Throwable.
 */
package ads.interstitial2

import android.os.Bundle
import com.lorrafen.ads.AdsManager
import com.lorrafen.ads.controller.interstitial.InterstitialImpl
import com.lorrafen.ads.fragmentation.FacebookFragment
import com.lorrafen.analytics.event.Event
import com.lorrafen.analytics.event.EventImpl
import analytics2.Analytics
import ads.config2.AdsConfig
import ads.config2.AdsConfigManager
import kotlinx.coroutines.launch
import ads.manager.AdsManagerComponent

class ActionCallback(val instance: Any, val kind: Int) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? = when (kind) {
        0 -> AbstractInterstitialAdapter.handleEvent(
                instance as InterstitialImpl.ShowWatcher, p1 as Int?)
        1 -> {
            // Load AdsConfig
            val debugAdOptions = p1 as Boolean
            val manager = instance as AdsManager

            // The manager gets this config manager before the component is built, because the
            // component reads it back from manager.configManager.
            val configManager = AdsConfigManager(app.config2.ConfigManager.instance)
            manager.configManager = configManager

            // requireNotNull throws if the subject holds no config yet.
            val config = requireNotNull(configManager.configSubject.value) as AdsConfig
            val initState: Int
            // Debug ad options force the disabled path even when the config is enabled. The init
            // state ends as 2 when a component is built and 1 otherwise.
            if (config.isEnabled && !debugAdOptions) {
                manager.adsManagerComponent = AdsManagerComponent(
                        manager.adRevenueLogger,
                        manager.configManager,
                        config,
                        manager.placementStates
                )
                manager.componentEvent.tryEmit(Unit)

                initState = 2
            } else {
                manager.lazyInitializer.value

                Analytics.instance.track(EventImpl("ad_module_disabled", Bundle()))

                initState = 1
            }
            manager.adsInitState = initState
            Unit
        }
        2 -> {
            (instance as ui.fragment.BaseFragment<*>).viewModel.navigator.dismiss()
            Unit
        }
        3 -> {
            val event = p1 as Event
            val controller = instance as app.analytics.controller.AnalyticsControllerImpl2
            // The event is handled later on the analytics scope, so this call returns at once.
            scope.AnalyticsScope.scope.launch {
                controller.handleEvent(event)
            }
            Unit
        }
        4 -> (instance as FacebookFragment).applyIabConsent(p1 as consent.impl.ConsentInfo)
        else -> {
            val throwable = p1 as Throwable
            val handler = instance as app.config3.ConfigRequestManager
            val message = throwable.message
            val configLogger = handler.eventLogger
            val builder = Event.Builder("ad_config_failed")
            // A null message is sent as unknown.
            builder.param(message ?: "unknown", "issue")
            builder.build().dispatchTo(configLogger.analytics)
            Unit
        }
    }
}
