/*
 * Implements several unrelated callback interfaces in one class, with each entry point switching
 * on kind to choose the call made with target. apply serves the Rx and arch Function interfaces,
 * get serves LazyValue, invoke serves both ListenerSet.Event interfaces, and then handles a
 * Crashlytics report Task without reading kind or target. An instance works only through the entry
 * point matching its kind; the others cast target to types it may not have and throw
 * ClassCastException.
 */
package consent.impl

import android.util.Log
import android.view.View
import androidx.arch.core.util.Function
import com.applovin.impl.u2_2
import com.applovin.impl.y4_2
import com.google.android.exoplayer2.analytics.AnalyticsListener
import com.google.android.exoplayer2.analytics.DefaultAnalyticsCollector
import com.google.android.exoplayer2.util.ListenerSet
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.google.firebase.crashlytics.internal.Logger
import com.google.firebase.crashlytics.internal.common.CrashlyticsReportWithSessionId
import io.bidmachine.BidMachineFetcher
import io.bidmachine.ads.networks.gam.GAMLoader
import io.bidmachine.ads.networks.gam.InternalGAMAd
import io.bidmachine.internal.utils.visibility.VisibilityTrackerImpl
import io.bidmachine.media3.common.Player
import io.bidmachine.utils.lazy.LazyValue

/**
 * Shared adapter for several callback interfaces: [kind] selects the wrapped call, [target] is its captured value.
 */
class MultiDispatcher(
    val target: Any?,
    val kind: Int
) : io.reactivex.functions.Function<Any, Any?>, Function<Any, Any?>, ListenerSet.Event<Any?>, Continuation<Any?, Any?>, LazyValue<Any?>,
    io.bidmachine.media3.common.util.ListenerSet.Event<Any?> {

    /**
     * Kind 0 runs target for its side effect and returns Unit; kinds 1 and 2 pass target and the
     * value cast to y4_2 to static helpers; any other kind returns what target yields for value,
     * with the function-type casts unchecked until invoked.
     */
    @Suppress("UNCHECKED_CAST")
    override fun apply(value: Any): Any? = when (kind) {
        0 -> (target as (Any?) -> Unit).invoke(value)
        1 -> com.applovin.impl.sdk.ad.b_2.G(target as com.applovin.impl.sdk.ad.b_2, value as y4_2)
        2 -> u2_2.y(target as u2_2, value as y4_2)
        else -> (target as (Any?) -> Any?).invoke(value)
    }

    /**
     * Kinds 5, 6 and 7 cast target to the matching type for their helper; every other kind casts
     * target to View.
     */
    override fun get(): Any? = when (kind) {
        5 -> BidMachineFetcher.c(target as String)
        6 -> GAMLoader.c(target as InternalGAMAd)
        7 -> io.bidmachine.ads.networks.gam_dynamic.x_2.b(target as io.bidmachine.ads.networks.gam_dynamic.x_2)
        else -> VisibilityTrackerImpl.h(target as View)
    }

    /**
     * Kind 3 passes target as an EventTime with the listener; every other kind casts target to
     * k0_2 and the listener to Player.Listener.
     */
    override fun invoke(listener: Any?) {
        when (kind) {
            3 -> DefaultAnalyticsCollector.B(target as AnalyticsListener.EventTime, listener as AnalyticsListener)
            else -> io.bidmachine.media3.exoplayer.z_2.z(
                target as io.bidmachine.media3.exoplayer.k0_2,
                listener as Player.Listener
            )
        }
    }

    /**
     * Returns true once the report was enqueued, whatever happens to the file, and false with a
     * warning log otherwise; a successful task whose result is not a
     * CrashlyticsReportWithSessionId throws ClassCastException.
     */
    override fun then(task: Task<Any?>): Any? {
        val enqueued: Boolean
        if (task.isSuccessful) {
            val result = task.result as CrashlyticsReportWithSessionId
            val logger = Logger.getLogger()
            logger.d("Crashlytics report successfully enqueued to DataTransport: " + result.sessionId)
            val file = result.reportFile
            // A failed delete is only logged as a warning and does not change the returned true.
            if (file.delete()) {
                logger.d("Deleted report file: " + file.path)
            } else {
                logger.w("Crashlytics could not delete report file: " + file.path, null)
            }
            enqueued = true
        } else {
            Log.w(
                "FirebaseCrashlytics",
                "Crashlytics report could not be enqueued to DataTransport",
                task.exception
            )
            enqueued = false
        }
        return enqueued
    }
}
