/*
 * Acts as one adapter for many callback, factory and listener interfaces, with each override
 * passing its argument to a fixed static target. The constructor value a matters only in apply
 * (7), fromBundle_2 (12) and onCompleted (9), where it chooses between two targets; every other
 * override has a single path. Most companion helpers append to a StringBuilder the caller supplies
 * and then return or log its contents, so that builder is changed as a side effect.
 */
package android.support.v4.media

import android.os.Bundle
import androidx.arch.core.util.Function
import androidx.constraintlayout.core.state.Interpolator
import androidx.constraintlayout.core.state.Transition
import androidx.recyclerview.widget.RecyclerView
import com.applovin.impl.k3_2
import com.applovin.impl.m3_2
import com.applovin.impl.y4_2
import com.explorestack.protobuf.adcom.AdcomProto
import com.facebook.appevents.`AppEventsManager$start$1`
import com.facebook.appevents.internal.ActivityLifecycleTracker
import com.facebook.internal.FeatureManager
import com.google.android.exoplayer2.Bundleable
import com.google.android.exoplayer2.Timeline
import com.google.android.exoplayer2.text.Cue
import com.ironsource.mediationsdk.logger.IronLog
import com.mbridge.msdk.foundation.tools.o0
import com.unity3d.services.core.webview.bridge.IInvocationCallbackInvoker
import com.unity3d.services.core.webview.bridge.Invocation
import com.unity3d.services.core.webview.bridge.SharedInstances
import events.Event
import events.EventSource
import functional.MappingFunction
import io.bidmachine.media3.common.Format
import io.bidmachine.media3.common.Player
import io.bidmachine.media3.common.util.ListenerSet
import io.bidmachine.media3.exoplayer.analytics.PlayerId
import io.bidmachine.media3.exoplayer.source.chunk.ChunkExtractor
import io.bidmachine.media3.exoplayer.source.chunk.MediaParserChunkExtractor
import io.bidmachine.media3.exoplayer.z_2
import io.bidmachine.media3.extractor.TrackOutput
import java.util.Collections
import java.util.HashMap
import kotlin.jvm.internal.Intrinsics
import net.pubnative.lite.sdk.HyBid
import net.pubnative.lite.sdk.api.SDKConfigAPiClient
import ui.TextSource

class c_2(
    // Selects which target a shared callback forwards to.
    @JvmField val a: Int
) : Interpolator, k3_2.a_2, Function<Any?, Any?>, FeatureManager.Callback, Bundleable.Creator<Bundleable>,
    IInvocationCallbackInvoker, io.bidmachine.media3.common.Bundleable.Creator<io.bidmachine.media3.common.Bundleable>,
    MappingFunction<Any?, Any?>, ListenerSet.Event<Any?>, ChunkExtractor.Factory, SDKConfigAPiClient.AtomConfigListener,
    EventSource.Listener {

    /**
     * Casts the argument to Long before handing it to m3_2.c, so an argument of any other type
     * throws.
     */
    override fun a(o: Any?): Any? {
        return m3_2.c(o as Long?)
    }

    override fun apply(o: Any?): Any? {
        // 7 treats the argument as a y4_2; any other value requires a media3 Bundleable and
        // returns the bundle from its toBundle.
        return when (a) {
            7 -> com.applovin.impl.sdk.ad.b_2.z(o as y4_2?)
            else -> (o as io.bidmachine.media3.common.Bundleable).toBundle()
        }
    }

    // Events need no handling here.
    override fun onEvent(event: Event?) {}

    override fun createProgressiveMediaExtractor(
        trackType: Int,
        format: Format,
        enabled: Boolean,
        formats: List<Format>,
        trackOutput: TrackOutput,
        playerId: PlayerId
    ): ChunkExtractor? {
        return MediaParserChunkExtractor.a(trackType, format, enabled, formats, trackOutput, playerId)
    }

    override fun fromBundle_2(bundle: Bundle): Bundleable {
        return when (a) {
            // 12 decodes a Timeline.Period; every other value decodes a Cue.
            12 -> Timeline.Period.a(bundle)
            else -> Cue.a(bundle)
        }
    }

    override fun getInterpolation(fraction: Float): Float {
        return Transition.e(fraction)
    }

    override fun invoke(o: Any?) {
        // The cast is to a nullable Player.Listener, so null passes through while any other type
        // throws.
        z_2.w(o as Player.Listener?)
    }

    override fun invokeCallback(invocation: Invocation?) {
        SharedInstances.a(invocation)
    }

    override fun onAtomValueFetched(value: Boolean?) {
        HyBid.a(value)
    }

    override fun onCompleted(enabled: Boolean) {
        // 9 goes to AppEventsManager$start$1.a; any other value goes to
        // ActivityLifecycleTracker.c.
        when (a) {
            9 -> {
                `AppEventsManager$start$1`.a(enabled)
                return
            }
            else -> {
                ActivityLifecycleTracker.c(enabled)
                return
            }
        }
    }

    override fun fromBundle(bundle: Bundle): io.bidmachine.media3.common.Bundleable {
        return Player.Commands.a(bundle)
    }

    companion object {
        @JvmStatic
        fun c(index: Int): Any {
            // Looks up the enum type at index in the AdcomProto file descriptor's list; an index
            // outside that list throws IndexOutOfBoundsException.
            return AdcomProto.getDescriptor().enumTypes.get(index)
        }

        @JvmStatic
        fun d(suffix: Char, text: String?, builder: StringBuilder): String {
            // Text goes in before suffix, so a builder holding a= with text 1 and suffix ';'
            // returns a=1;.
            builder.append(text)
            builder.append(suffix)
            return builder.toString()
        }

        @JvmStatic
        fun e(view: RecyclerView, builder: StringBuilder): String {
            builder.append(view.exceptionLabel())
            return builder.toString()
        }

        @JvmStatic
        fun f(builder: StringBuilder, suffix: String?, value: Int): String {
            // Value is appended before suffix even though it is the last parameter, so f(sb, "px",
            // 12) on an empty builder returns 12px.
            builder.append(value)
            builder.append(suffix)
            return builder.toString()
        }

        @JvmStatic
        fun g(builder: StringBuilder, value: Boolean, suffix: String?): String {
            // Booleans append as true or false, so suffix "!" after true ends the text with true!.
            builder.append(value)
            builder.append(suffix)
            return builder.toString()
        }

        @JvmStatic
        fun h(text: CharSequence?, textName: String?, source: TextSource?, sourceName: String?, start: CharSequence?): StringBuilder {
            Intrinsics.f(text, textName)
            Intrinsics.f(source, sourceName)
            return StringBuilder().append(start)
        }

        @JvmStatic
        fun i(map: HashMap<Any?, Any?>): Map<Any?, Any?> {
            // Copies map first, so later changes to the caller's map do not show through the
            // returned read-only view.
            return Collections.unmodifiableMap(HashMap(map))
        }

        @JvmStatic
        fun j(tag: String?, builder: StringBuilder, error: Throwable) {
            builder.append(error.message)
            // The error message stays appended to the caller's builder, and the whole text goes to
            // o0.a under tag.
            o0.a(tag, builder.toString())
        }

        @JvmStatic
        fun k(builder: StringBuilder, text: String?, log: IronLog) {
            builder.append(text)
            // The builder keeps the appended text after logging, so reusing it repeats the earlier
            // content.
            log.verbose(builder.toString())
        }
    }
}
