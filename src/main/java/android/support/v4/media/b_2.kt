/*
 * Forwards calls from several callback interfaces to fixed static targets, and carries static
 * helpers for merging Struct messages, building small maps and assembling log text. Only
 * fromBundle reads the constructor value a; every other override has a single target.
 */
package android.support.v4.media

import android.os.Bundle
import android.view.View
import androidx.constraintlayout.core.state.Interpolator
import androidx.constraintlayout.core.state.Transition
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import com.explorestack.protobuf.Struct
import com.facebook.appevents.`AppEventsManager$start$1`
import com.facebook.internal.FeatureManager
import com.google.android.exoplayer2.Bundleable
import com.google.android.exoplayer2.Timeline
import com.ironsource.mediationsdk.logger.IronLog
import com.ogury.ad.interstitial.ui.InterstitialActivity
import io.bidmachine.media3.common.PlaybackParameters
import io.bidmachine.media3.common.VideoSize
import java.util.HashMap
import kotlin.jvm.internal.Intrinsics
import registry.ClassBinding

class b_2(
    // Selects which target a shared callback forwards to.
    @JvmField val a: Int
) : Interpolator, FeatureManager.Callback, Bundleable.Creator<Bundleable>,
    io.bidmachine.media3.common.Bundleable.Creator<io.bidmachine.media3.common.Bundleable>, OnApplyWindowInsetsListener {

    override fun fromBundle_2(bundle: Bundle): Bundleable {
        return Timeline.a(bundle)
    }

    override fun getInterpolation(fraction: Float): Float {
        return Transition.f(fraction)
    }

    override fun onApplyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        return InterstitialActivity.a(view, insets)
    }

    override fun onCompleted(enabled: Boolean) {
        `AppEventsManager$start$1`.e(enabled)
    }

    override fun fromBundle(bundle: Bundle): io.bidmachine.media3.common.Bundleable {
        // 10 restores PlaybackParameters from the bundle; any other value, including 5, reads it
        // as a VideoSize.
        return when (a) {
            10 -> PlaybackParameters.a(bundle)
            else -> VideoSize.a(bundle)
        }
    }

    companion object {
        @JvmStatic
        fun a(struct: Struct?, other: Struct?): Struct {
            // Starts a builder from struct and merges other into it, so for a key present in both,
            // the value from other wins; buildPartial returns the result without an initialization
            // check.
            return Struct.newBuilder(struct).mergeFrom(other).buildPartial()
        }

        @JvmStatic
        fun b(value: Int, prefix: String): String {
            return StringBuilder(prefix).append(value).toString()
        }

        @JvmStatic
        fun c(text: CharSequence?, textName: String?, other: CharSequence?, otherName: String?, start: CharSequence?): StringBuilder {
            Intrinsics.f(text, textName)
            Intrinsics.f(other, otherName)
            return StringBuilder().append(start)
        }

        @JvmStatic
        fun d(error: Throwable, component: com.mbridge.msdk.video.bt.component.a_2, target: Any?, prefix: String): StringBuilder {
            // The error message is reported to component for target before the prefix builder is
            // made; a Throwable without a message passes null.
            component.a(target, error.message)
            return StringBuilder(prefix)
        }

        @JvmStatic
        fun e(type: Class<*>?, binding: ClassBinding?): HashMap<Any?, Any?> {
            val map = HashMap<Any?, Any?>()
            // HashMap accepts a null key, so a null type still yields a map with one entry.
            map.put(type, binding)
            return map
        }

        @JvmStatic
        fun f(firstKey: String?, firstValue: String?, secondKey: String?, secondValue: String?): HashMap<Any?, Any?> {
            val map = HashMap<Any?, Any?>()
            map.put(firstKey, firstValue)
            // When secondKey equals firstKey, secondValue replaces firstValue and the map holds
            // one entry, not two.
            map.put(secondKey, secondValue)
            return map
        }

        @JvmStatic
        fun g(first: String, second: String?, third: String?, fourth: String?, log: IronLog) {
            // The four parts are joined in order with no separator and logged as one verbose line;
            // a null part shows up as the text null.
            log.verbose(StringBuilder(first).append(second).append(third).append(fourth).toString())
        }
    }
}
