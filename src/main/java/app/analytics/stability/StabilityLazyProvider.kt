/*
 * Acts as a no-argument supplier whose id picks what it produces from the stored target. Id 0
 * builds an ANR tracker from a stability tracker's parts, 2 reads the app id from manifest
 * metadata, and 3 finishes the terms flow. Any id above 3 wraps a state holder's current value in
 * a new state flow, and id 1 delegates to a renderer.
 */
package app.analytics.stability

import anr.AnrTracker
import appid.AppIdProvider
import appidlog.AppIdLog
import callbacks.CallbackAdapter
import com.renlarix.sdk.mraid.MraidAdRenderer
import eventdispatch.PendingEventAction
import eventdispatch.PendingEventDispatcher
import flows.StateFlowFactory
import java.util.logging.Level
import manifest.ManifestReader
import scheduling.SchedulerProvider
import state.StateEntry
import state.StateHolder
import termslog.TermsLog

internal class StabilityLazyProvider(private val target: Any, private val id: Int) :
    () -> Any? {
    override fun invoke(): Any? {
        when (id) {
            0 -> return this.createAnrTracker(target)
            1 -> return MraidAdRenderer.k(target as MraidAdRenderer)
            2 -> return this.readAppId(target)
            3 -> {
                this.onTermsFlowCompleted(target)
                return Unit
            }

            else -> return StateFlowFactory.create(StateEntry((target as StateHolder).currentValue(), true))
        }
    }

    private fun createAnrTracker(target: Any): Any {
        val tracker = target as StabilityTracker
        return AnrTracker(
            config = tracker.settings,
            onAnrDetected = androidx.room.o_2(tracker, 1),
            exceptionSources = tracker.detectors,
            eventReporter = tracker.reporter,
            ticker = tracker.ticker
        )
    }

    private fun readAppId(target: Any): String {
        val appId = ManifestReader.getMetaDataString((target as AppIdProvider).context, "com.lorrafen.EasyAppId")
        // A missing or empty entry is logged as severe when the log is enabled. The method then
        // returns an empty string instead of null.
        if (appId == null || appId.length == 0) {
            if (AppIdLog.isEnabled) {
                AppIdLog.logger.log(
                    Level.SEVERE,
                    "EasyAppID not found. Please add this line to AndroidManifest: <meta-data android:name=\"com.lorrafen.EasyAppId\" android:value=\"@string/non-translatable-res-app-id-here\" />"
                )
            }
        }
        return appId ?: ""
    }

    private fun onTermsFlowCompleted(target: Any) {
        if (TermsLog.isEnabled) {
            TermsLog.logger.log(Level.CONFIG, "Terms flow completed")
        }
        val dispatcher = target as PendingEventDispatcher
        val pending = dispatcher.pendingEvents
        // A subscriber is attached on the background scheduler before the source is completed and
        // cleared. Because the field is then null, a later call skips both steps.
        if (pending != null) {
            pending.observeOn(SchedulerProvider.background)
                .subscribe(CallbackAdapter(PendingEventAction(dispatcher, 0), 3))
        }
        dispatcher.pendingEvents?.onComplete()
        dispatcher.pendingEvents = null
        // Initializes every adapter that has not been initialized yet
        val notInitialized = dispatcher.adapters.filter { !it.initialized }
        for (adapter in notInitialized) {
            adapter.initialize()
        }
    }
}
