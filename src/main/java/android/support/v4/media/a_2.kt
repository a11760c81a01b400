/*
 * Gathers several unrelated callback and creator interfaces into one class whose instances forward
 * each call to a fixed static target, plus static size and string helpers. The constructor value a
 * is read only by apply and fromBundle, which choose between two targets on it. Every other
 * override has one target and ignores a, so one instance can serve any of the interfaces.
 */
package android.support.v4.media

import android.os.Bundle
import androidx.compose.ui.graphics.colorspace.ColorSpaces
import androidx.compose.ui.graphics.colorspace.DoubleFunction
import androidx.constraintlayout.core.state.Interpolator
import androidx.constraintlayout.core.state.Transition
import com.explorestack.protobuf.CodedOutputStream
import com.facebook.appevents.`AppEventsManager$start$1`
import com.facebook.internal.FeatureManager
import com.google.android.datatransport.Transformer
import com.google.android.exoplayer2.Bundleable
import com.google.android.exoplayer2.ThumbRating
import com.google.android.exoplayer2.analytics.DefaultAnalyticsCollector
import com.google.android.exoplayer2.drm.DrmSessionEventListener
import com.google.android.exoplayer2.util.Clock
import com.google.android.exoplayer2.util.Consumer
import com.ironsource.l9_2
import encoding.PayloadEncoding
import functional.MappingFunction
import io.bidmachine.media3.common.Format
import io.bidmachine.media3.common.PlaybackException
import io.bidmachine.media3.common.Tracks
import io.bidmachine.media3.exoplayer.analytics.PlayerId
import io.bidmachine.media3.exoplayer.source.chunk.BundledChunkExtractor
import io.bidmachine.media3.exoplayer.source.chunk.ChunkExtractor
import io.bidmachine.media3.extractor.TrackOutput
import java.nio.charset.Charset
import kotlin.jvm.internal.Intrinsics
import model.EventPayload
import ui.TextHolder

class a_2(
    // Selects which target a shared callback forwards to.
    @JvmField val a: Int
) : DoubleFunction, Interpolator, FeatureManager.Callback, MappingFunction<Any?, Any?>, Bundleable.Creator<Bundleable>,
    Consumer<Any?>, io.bidmachine.media3.common.Bundleable.Creator<io.bidmachine.media3.common.Bundleable>,
    ChunkExtractor.Factory, Transformer<Any?, Any?> {

    /**
     * Casts without a check, so a null argument or one that is not a
     * DrmSessionEventListener.EventDispatcher throws before drmKeysLoaded runs.
     */
    override fun accept(o: Any?) {
        (o as DrmSessionEventListener.EventDispatcher).drmKeysLoaded()
    }

    override fun apply(o: Any?): Any? {
        // With a equal to 6 the argument is taken as a Clock and wrapped in a new
        // DefaultAnalyticsCollector. Any other value treats it as an EventPayload and returns the
        // UTF-8 bytes of its encoded text, so an instance built with 7 yields a ByteArray, not a
        // collector.
        return when (a) {
            6 -> DefaultAnalyticsCollector(o as Clock?)
            else -> {
                val payload = o as EventPayload?
                PayloadEncoding.ENCODER.encode(payload).toByteArray(Charset.forName("UTF-8"))
            }
        }
    }

    override fun createProgressiveMediaExtractor(
        trackType: Int,
        format: Format,
        enabled: Boolean,
        formats: List<Format>,
        trackOutput: TrackOutput,
        playerId: PlayerId
    ): ChunkExtractor? {
        return BundledChunkExtractor.a(trackType, format, enabled, formats, trackOutput, playerId)
    }

    override fun fromBundle_2(bundle: Bundle): Bundleable {
        return ThumbRating.b(bundle)
    }

    override fun getInterpolation(fraction: Float): Float {
        return Transition.h(fraction)
    }

    override fun invoke(value: Double): Double {
        return ColorSpaces.b(value)
    }

    override fun onCompleted(enabled: Boolean) {
        `AppEventsManager$start$1`.c(enabled)
    }

    override fun fromBundle(bundle: Bundle): io.bidmachine.media3.common.Bundleable {
        // A value of 10 builds a PlaybackException from the bundle; every other value, such as 11,
        // hands the bundle to Tracks.Group.a.
        return when (a) {
            10 -> PlaybackException(bundle)
            else -> Tracks.Group.a(bundle)
        }
    }

    companion object {
        @JvmStatic
        fun a(value: Int, first: Int, second: Int, third: Int): Int {
            // Adds the varint byte length of value to three sizes the caller already has; 300
            // needs two bytes, so a(300, 1, 2, 3) returns 8.
            return CodedOutputStream.computeUInt32SizeNoTag(value) + first + second + third
        }

        @JvmStatic
        fun b(value: Int, prefix: String, suffix: String?): StringBuilder {
            // A null suffix is appended as the text null, so b(5, "id=", null) gives id=5null.
            return StringBuilder(prefix).append(value).append(suffix)
        }

        @JvmStatic
        fun c(text: CharSequence?, textName: String?, holder: TextHolder?, holderName: String?, start: CharSequence?): StringBuilder {
            Intrinsics.f(text, textName)
            Intrinsics.f(holder, holderName)
            // Both value and name pairs go through Intrinsics.f before the builder exists; the
            // builder then starts with start, or with the text null when start is null.
            return StringBuilder().append(start)
        }

        @JvmStatic
        fun d(prefix: String, error: Throwable?): StringBuilder {
            // The error goes to l9_2 first, and only then is a builder holding prefix returned for
            // the caller to extend.
            l9_2.d().a(error)
            return StringBuilder(prefix)
        }
    }
}
