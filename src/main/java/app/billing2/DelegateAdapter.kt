/*
 * Adapts one stored object to many callback and stream interfaces. Each method casts param to the
 * class its type expects, so an instance is only meant to be invoked through the interface that
 * fits its type. In the billing path, ProductsRepository passes a ListMerger in type 0 as the
 * zipper that joins the INAPP and SUBS product lists.
 */
package app.billing2

import com.google.android.exoplayer2.extractor.BinarySearchSeeker
import com.google.android.exoplayer2.extractor.FlacStreamMetadata
import com.renlarix.sdk.RenlaRixInterstitialAd
import com.renlarix.sdk.internal.Callback
import com.smaato.sdk.core.util.fi.Predicate
import com.smaato.sdk.interstitial.csm.SMAInterstitialNetworkEvent
import com.smaato.sdk.interstitial.model.csm.InterstitialCsmAdLoader
import io.bidmachine.Executable
import io.bidmachine.media3.common.Player
import io.bidmachine.media3.common.util.Consumer
import io.bidmachine.media3.common.util.ListenerSet
import io.bidmachine.media3.exoplayer.analytics.AnalyticsListener
import io.bidmachine.media3.exoplayer.analytics.DefaultAnalyticsCollector
import io.bidmachine.media3.exoplayer.drm.DefaultDrmSession
import io.bidmachine.media3.exoplayer.drm.DrmSessionEventListener
import io.bidmachine.media3.exoplayer.z_2
import io.bidmachine.protobuf.sdk.ContextualData
import io.bidmachine.protobuf.sdk.Device
import io.bidmachine.utils.lazy.LazyValue

// Shared callback holder; type selects what param holds.
class DelegateAdapter(
    val param: Any,
    val type: Int
) : io.reactivex.functions.BiFunction<Any, Any, Any>,
    io.reactivex.functions.Function<Any, Any>,
    BinarySearchSeeker.SeekTimestampConverter,
    Callback<Any?>,
    Predicate<Any>,
    LazyValue<Any?>,
    Executable<Any?>,
    ListenerSet.Event<Any?>,
    Consumer<Any?>,
    io.reactivex.functions.Predicate<Any> {

    /**
     * param must be the Exception to report, and the argument must be the DRM event dispatcher
     * that receives it.
     */
    override fun accept(eventDispatcher: Any?) {
        DefaultDrmSession.a(
            (this.param as Exception),
            (eventDispatcher as DrmSessionEventListener.EventDispatcher)
        )
    }

    /**
     * ProductsRepository.fetchProducts zips with this, so INAPP results come first: [a] with [b,
     * c] gives [a, b, c]. Any other param type throws ClassCastException.
     */
    override fun apply(t1: Any, t2: Any): Any =
        (param as ListMerger).invoke(t1, t2) as List<*>

    /**
     * Type selects the cast of param's result: 12 is String, 13 is List, 1 is any non-null value,
     * 2 is CompletableSource, and any other type is Boolean. A wrong pairing throws
     * ClassCastException.
     */
    override fun apply(param: Any): Any =
        when (type) {
            12 -> (this.param as (Any?) -> Any?).invoke(param) as String
            13 -> (this.param as (Any?) -> Any?).invoke(param) as List<*>
            1 -> (this.param as (Any?) -> Any?).invoke(param)!!
            2 -> (this.param as (Any?) -> Any?).invoke(param) as io.reactivex.CompletableSource
            else -> (this.param as (Any?) -> Any?).invoke(param) as Boolean
        }

    /**
     * Type 5 needs a String param and an SMAInterstitialNetworkEvent argument. Any other type
     * needs a function that returns Boolean.
     */
    override fun test(param: Any): Boolean =
        when (type) {
            5 -> InterstitialCsmAdLoader.c(this.param as String, param as SMAInterstitialNetworkEvent)
            else -> (this.param as (Any?) -> Any?).invoke(param) as Boolean
        }

    /**
     * The timestamp in microseconds becomes a FLAC sample number from the stream metadata, so the
     * seeker's search targets a sample position and not a time.
     */
    override fun timeUsToTargetTime(timeUs: Long): Long
        = (this.param as FlacStreamMetadata).getSampleNumber(timeUs)

    override fun get(): Any? = io.bidmachine.e.b(this.param as io.bidmachine.c_2)

    override fun execute(t: Any?) {
        when (type) {
            // Type 7 sets the GPU vendor and needs a String; every other type writes an Int
            // through setImimd, and an argument of the wrong class throws.
            7 -> (this.param as Device.Builder).setGpuvendor(t as String)
            else -> (this.param as ContextualData.ImpressionData.Builder).setImimd(t as Int)
        }
    }

    override fun call(p: Any?) {
        // param must be the interstitial ad and p a String; both are passed unchanged to its
        // static e method.
        RenlaRixInterstitialAd.e(this.param as RenlaRixInterstitialAd, p as String)
    }

    override operator fun invoke(listener: Any?) {
        when (type) {
            // Type 9 sends the listener to the stored z_2 object; every other type needs param to
            // be the EventTime given with the listener to the analytics collector.
            9 -> z_2.g(this.param as z_2, listener as Player.Listener)
            else -> {
                val l = (listener as AnalyticsListener)
                val e = (this.param as AnalyticsListener.EventTime)
                DefaultAnalyticsCollector.P(e, l)
            }
        }
    }
}
