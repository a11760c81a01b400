package ads.interstitial2

import adslog.AdsLogger
import ads.interstitial.InterstitialConfigForceClose
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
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

    /** Emits when a countdown started by [start] ends; only collectors present then get it. */
    fun closeButtonEvents(): SharedFlow<Unit> = stateFlow

    /**
     * Starts the countdown of a shown ad's close button, replacing a running one; with the button
     * disabled nothing starts.
     */
    fun start() {
        val current = config
        if (!current.isEnabled) return
        val job = scope.launch { CloseTimerTask(current.delaySeconds, state).run() }
        state.jobRef.getAndSet(job)?.cancel()
    }

    /** Cancels the running countdown, if any. */
    fun stop() {
        state.jobRef.getAndSet(null)?.cancel()
    }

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
