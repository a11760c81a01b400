/*
 * Holds a target and an integer kind and implements many single-method callbacks with them: rx
 * predicates and functions, scroll, bid-token, lazy-value, executable, listener-set and filter
 * callbacks. Each override casts the target to what its callback needs. Only test, apply and
 * execute branch on kind. The other overrides use the target the same way for any kind.
 */
package consent.impl

import analytics.ServiceSetMapper
import androidx.core.widget.NestedScrollView
import com.explorestack.protobuf.adcom.Context
import com.ironsource.adapters.moloco.MolocoAdapter
import com.ironsource.mediationsdk.bidding.BiddingDataCallback
import com.ironsource.ne_2
import com.ironsource.re_2
import com.moloco.sdk.publisher.MolocoAdError
import com.moloco.sdk.publisher.MolocoBidTokenListener
import com.smaato.sdk.core.util.fi.Predicate
import com.smaato.sdk.video.vast.model.Tracking
import io.bidmachine.AdRequest
import io.bidmachine.Executable
import io.bidmachine.TargetingParams
import io.bidmachine.media3.common.Player
import io.bidmachine.media3.common.SimpleBasePlayer
import io.bidmachine.media3.common.util.ListenerSet
import io.bidmachine.protobuf.sdk.App
import io.bidmachine.utils.lazy.LazyValue
import pg.ConsentRequestFragment
import rxutils.OptionalValue

class CallbackAdapter(
    @JvmField val target: Any,
    @JvmField val kind: Int
) : io.reactivex.functions.Predicate<Any>, io.reactivex.functions.Function<Any, Any>, NestedScrollView.OnScrollChangeListener, re_2, MolocoBidTokenListener,
    LazyValue<Any>, Executable<Any>, ListenerSet.Event<Any>, Predicate<Any> {
    override fun a(ne: ne_2) {
        com.ironsource.sdk.controller.v_2.k(this.target as com.ironsource.sdk.controller.v_2, ne)
    }
    override fun invoke(p0: Any) {
        SimpleBasePlayer.o(this.target as SimpleBasePlayer.State, p0 as Player.Listener)
    }
    /**
     * Every kind except 2 calls the StateMapper, and its result must be a Boolean.
     */
    override fun test(t: Any): Boolean = when (this.kind) {
        0 -> (this.target as StateMapper).invoke(t)
        // Kind 2 returns true only when the Tracking is absent from the target's b.
        2 -> !((this.target as com.smaato.sdk.video.vast.tracking.b_2).b.contains(t as Tracking))
        else -> (this.target as StateMapper).invoke(t)
    } as Boolean
    /**
     * Kind 8 expects an OptionalValue from the mapper. Any other kind needs a ServiceSetMapper
     * that returns a Set, and a mismatch throws at the cast.
     */
    override fun apply(t: Any): Any = when (this.kind) {
        8 -> (this.target as StateMapper).invoke(t) as OptionalValue
        else -> (this.target as ServiceSetMapper).invoke(t) as Set<*>
    }
    /**
     * The scroll offsets are ignored; the fragment learns only that a scroll happened.
     */
    override fun onScrollChange(p0: NestedScrollView, p1: Int, p2: Int, p3: Int, p4: Int) {
        (this.target as ConsentRequestFragment).updateScrollState()
    }
    override fun execute(p0: Any) {
        when (this.kind) {
            // Kind 5 needs a String and a device builder; any other kind needs a String array and
            // an app builder.
            5 -> (this.target as Context.Device.Builder).setModel(p0 as String)
            else -> TargetingParams.a(this.target as App.Builder, p0 as Array<String>)
        }
    }
    /**
     * Nothing here caches, so each get call runs AdRequest.f on the target again.
     */
    override fun get(): Any = AdRequest.f(this.target as io.bidmachine.c_2)
    /**
     * The token may be null; it and the error type are passed on unchanged along with the bidding
     * callback target.
     */
    override fun onBidTokenResult(p0: String?, p1: MolocoAdError.ErrorType) {
        MolocoAdapter.b(this.target as BiddingDataCallback, p0, p1)
    }
}
