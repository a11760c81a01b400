/*
 * Routes calls from several callback and creator interfaces to fixed static targets, and offers
 * static helpers for layout inflation, log text and starting a Compose group. The constructor
 * value a chooses between two targets only in fromBundle_2 (5) and onCompleted (4). Helper f opens
 * a replaceable Compose group, so its caller must close that group afterwards.
 */
package android.support.v4.media

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.constraintlayout.core.state.Interpolator
import androidx.constraintlayout.core.state.Transition
import com.facebook.appevents.`AppEventsManager$start$1`
import com.facebook.internal.FeatureManager
import com.facebook.internal.instrument.InstrumentManager
import com.google.android.exoplayer2.Bundleable
import com.google.android.exoplayer2.Timeline
import com.google.android.exoplayer2.analytics.AnalyticsListener
import com.google.android.exoplayer2.analytics.DefaultAnalyticsCollector
import com.google.android.exoplayer2.text.CueGroup
import com.google.android.exoplayer2.util.FlagSet
import com.google.android.exoplayer2.util.ListenerSet
import com.ironsource.mediationsdk.logger.IronLog
import com.mbridge.msdk.foundation.tools.o0
import io.bidmachine.Function
import io.bidmachine.media3.common.Player
import kotlin.jvm.internal.Intrinsics

class d_2(
    // Selects which target a shared callback forwards to.
    @JvmField val a: Int
) : Interpolator, FeatureManager.Callback, Bundleable.Creator<Bundleable>,
    ListenerSet.IterationFinishedEvent<Any?>, Function<Any, Any>,
    io.bidmachine.media3.common.Bundleable.Creator<io.bidmachine.media3.common.Bundleable> {

    override fun apply(o: Any): Any {
        // Every argument maps to its toString text, so 42 becomes "42".
        return o.toString()
    }

    override fun fromBundle_2(bundle: Bundle): Bundleable {
        // 5 decodes a Timeline.Window; every other value decodes a CueGroup.
        return when (a) {
            5 -> Timeline.Window.a(bundle)
            else -> CueGroup.a(bundle)
        }
    }

    override fun getInterpolation(fraction: Float): Float {
        return Transition.c(fraction)
    }

    override fun invoke(o: Any?, flags: FlagSet) {
        // Passes the listener and the FlagSet of events gathered during that iteration on to
        // DefaultAnalyticsCollector.g.
        DefaultAnalyticsCollector.g(o as AnalyticsListener?, flags)
    }

    override fun onCompleted(enabled: Boolean) {
        // 4 calls AppEventsManager$start$1.g; any other value calls InstrumentManager.b.
        when (a) {
            4 -> {
                `AppEventsManager$start$1`.g(enabled)
                return
            }
            else -> {
                InstrumentManager.b(enabled)
                return
            }
        }
    }

    override fun fromBundle(bundle: Bundle): io.bidmachine.media3.common.Bundleable {
        return Player.PositionInfo.a(bundle)
    }

    companion object {
        @JvmStatic
        fun a(parent: ViewGroup, layoutId: Int, root: ViewGroup?, attachToRoot: Boolean): View {
            // Inflates with the parent's context; with attachToRoot true and a non-null root the
            // returned View is root, otherwise it is the top view of the inflated layout.
            return LayoutInflater.from(parent.context).inflate(layoutId, root, attachToRoot)
        }

        @JvmStatic
        fun b(value: Long, prefix: String): String {
            // b(30L, "t=") returns t=30.
            return StringBuilder(prefix).append(value).toString()
        }

        @JvmStatic
        fun c(builder: StringBuilder, first: String?, second: String?): String {
            builder.append(first)
            builder.append(second)
            return builder.toString()
        }

        @JvmStatic
        fun d(prefix: String, text: String?, log: IronLog) {
            log.verbose(StringBuilder(prefix).append(text).toString())
        }

        @JvmStatic
        fun e(prefix: String, tag: String?, error: Throwable?) {
            // The error is rendered through its toString, so a null error appends the text null.
            o0.b(tag, StringBuilder(prefix).append(error).toString())
        }

        @JvmStatic
        fun f(companion: WindowInsets.Companion?, companionName: String?, composer: Composer, key: Int): Boolean {
            Intrinsics.f(companion, companionName)
            // Opens a replaceable group under key; the caller must end it with endReplaceableGroup
            // before its composable returns, or the composition's groups no longer match.
            composer.startReplaceableGroup(key)
            // Reports whether composition tracing is active, so the caller can skip its trace
            // calls when it is not.
            return isTraceInProgress()
        }
    }
}
