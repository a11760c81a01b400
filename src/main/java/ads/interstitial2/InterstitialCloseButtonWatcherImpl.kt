package ads.interstitial2

import adslog.AdsLogger
import f4.InterstitialConfigForceClose
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import java.util.concurrent.atomic.AtomicReference
import java.util.logging.Level
import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

/**
 * Holds the current [InterstitialConfigForceClose] value and exposes close button events.
 */
class InterstitialCloseButtonWatcherImpl(initialConfig: InterstitialConfigForceClose) {

    /**
     * Evaluates to "[InterstitialCloseButtonWatcherImpl]" for every instance.
     */
    private val tag = "[${InterstitialCloseButtonWatcherImpl::class.java.simpleName}]"
    private val state = CloseButtonCountDown()
    private val scope = ads.coroutines.AdsCoroutines.scope

    /**
     * Every assignment runs afterChange, but only a value unequal to the old one is logged.
     */
    var config: InterstitialConfigForceClose by ConfigObserver(initialConfig = initialConfig, holder = this)

    private val stateFlow: SharedFlow<Unit> = state.events.asSharedFlow()

    inner class CloseButtonCountDown {
        // With no replay or buffer, events emitted while nothing collects are dropped; emit waits
        // for current collectors.
        val events: MutableSharedFlow<Unit> = MutableSharedFlow(replay = 0)

        // Holds at most one countdown job; starts empty.
        val jobRef = AtomicReference<Job?>(null)
    }

    private class ConfigObserver(
            initialConfig: InterstitialConfigForceClose,
            private val holder: InterstitialCloseButtonWatcherImpl
    ): ObservableProperty<InterstitialConfigForceClose>(initialValue = initialConfig) {

        override fun afterChange(
                property: KProperty<*>,
                oldValue: InterstitialConfigForceClose,
                newValue: InterstitialConfigForceClose
        ) {
            if (oldValue != newValue) {
                val log = AdsLogger
                if (log.enabled) {
                    log.logger.log(Level.FINE, "${holder.tag}: onConfigUpdated $newValue")
                }
            }
        }
    }
}
