/*
 * Adapts one stored object to several callback interfaces, billing streams among them. Each method
 * casts param to the class its type expects and forwards the call, so an adapter is only meant to
 * be invoked through the interface that fits its type. In the billing path, ProductsRepository
 * wraps ActionHandler type 0 in type 0 to turn each product query into a Publisher for flatMap.
 */
package app.billing2

import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleBasePlayer
import com.ironsource.b0_2
import com.ironsource.md_2
import com.ironsource.y_2
import com.ironsource.z_2
import com.renlarix.sdk.vast.VastAdRenderer
import com.renlarix.videoplayer.controller.FullscreenChangedListener
import io.bidmachine.Executable
import io.bidmachine.media3.common.util.Clock
import io.bidmachine.media3.exoplayer.ExoPlayer
import io.bidmachine.media3.exoplayer.analytics.AnalyticsCollector
import io.bidmachine.protobuf.sdk.ContextualData
import io.bidmachine.protobuf.sdk.Device
import io.bidmachine.x0_2
import io.reactivex.FlowableEmitter
import io.reactivex.FlowableOnSubscribe
import org.reactivestreams.Publisher

// Shared callback holder; type selects what param holds.
class ArgAdapter(
    val param: Any,
    val type: Int
) : io.reactivex.functions.Function<Any, Any?>,
    com.google.android.exoplayer2.util.ListenerSet.Event<Any?>,
    b0_2,
    FullscreenChangedListener,
    FlowableOnSubscribe<Any?>,
    Executable<Any?>,
    io.bidmachine.media3.common.util.ListenerSet.Event<Any?>,
    io.reactivex.functions.Predicate<Any>,
    io.reactivex.functions.BiFunction<Any, Any, Any> {

    override fun a(input: z_2): y_2 = md_2.j(param as md_2, input)

    /**
     * Types 0 and 1 both call an ActionHandler and must get a Publisher back. Type 9 needs an
     * AnalyticsCollector and a Clock. Any other type needs a function giving a non-null value.
     */
    override fun apply(p: Any): Any? = when (type) {
        // In queryProducts this yields the Flowable from ActionHandler type 0, which merges
        // executeOn over every emitted BillingClient.
        0 -> (param as ActionHandler).invoke(p) as Publisher<*>
        1 -> (param as ActionHandler).invoke(p) as Publisher<*>
        9 -> ExoPlayer.Builder.p(param as AnalyticsCollector, p as Clock)
        else -> (param as (Any?) -> Any?).invoke(p)!!
    }

    override fun execute(p: Any?) {
        when (type) {
            // Only type 6 writes to a Device.Builder, and p must then be a Boolean; all other
            // types treat param as an impression-data builder.
            6 -> (param as Device.Builder).setAirplane(p as Boolean)
            else -> x0_2.c(param as ContextualData.ImpressionData.Builder, p)
        }
    }

    override operator fun invoke(player: Any?) {
        when (type) {
            // Type 2 works with the exoplayer2 State and Listener; every other type uses the
            // same-named classes from the bidmachine media3 package.
            2 -> SimpleBasePlayer.b(param as SimpleBasePlayer.State, player as Player.Listener)
            else -> io.bidmachine.media3.common.SimpleBasePlayer.p(
                param as io.bidmachine.media3.common.SimpleBasePlayer.State,
                player as io.bidmachine.media3.common.Player.Listener
            )
        }
    }

    override fun onFullscreenChanged(isFullscreen: Boolean) {
        VastAdRenderer.g(param as VastAdRenderer, isFullscreen)
    }

    /**
     * The function must return a Boolean; null or any other value throws on the cast.
     */
    override fun test(p: Any): Boolean = (param as (Any?) -> Any?).invoke(p) as Boolean

    /**
     * The emitter is handed to the function, which must push the items itself; whatever it returns
     * is dropped.
     */
    override fun subscribe(a_: FlowableEmitter<Any?>) {
        (param as (Any?) -> Any?).invoke(a_)
    }

    /**
     * param must be a two-argument function, and the result must be a Pair.
     */
    override fun apply(p1: Any, p2: Any): Any = (param as (Any?, Any?) -> Any?).invoke(p1, p2) as Pair<*, *>
}
