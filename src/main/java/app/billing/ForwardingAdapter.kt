/*
 * Lets one object stand in for six callback interfaces, with each method casting target to the
 * type its interface needs and forwarding the argument. Only apply and execute read caseId; the
 * other methods ignore it. For apply cases 0, 1 and the default, the call goes through
 * ConsentTaskDispatcher and the result is cast to Publisher, ObservableSource or Map. The
 * dispatcher's own caseId must therefore pick a body that returns that type.
 */
package app.billing

import com.explorestack.protobuf.adcom.Context
import com.smaato.sdk.core.network.ConnectionStatusWatcher
import com.smaato.sdk.core.network.NetworkStateMonitor
import app.analytics.controller.ActionDispatcher
import app.selection.RegionTransitionReducer
import region.Region
import io.bidmachine.Executable
import io.bidmachine.media3.common.Player
import io.bidmachine.media3.common.util.ListenerSet
import io.bidmachine.media3.exoplayer.z_2
import io.bidmachine.protobuf.sdk.Session
import io.reactivex.ObservableSource
import org.reactivestreams.Publisher

/**
 * Adapts [target] to several callback interfaces; [caseId] selects the body where one interface has several.
 */
class ForwardingAdapter(val target: Any?, val caseId: Int) :
    io.reactivex.functions.Function<Any, Any>,
    Executable<Any>,
    ListenerSet.Event<Any>,
    io.reactivex.functions.BiFunction<Any, Any, Any>,
    ConnectionStatusWatcher.Callback,
    io.reactivex.functions.Predicate<Any> {

    override fun apply(p0: Any): Any {
        return when (caseId) {
            0 -> (target as ConsentTaskDispatcher).invoke(p0) as Publisher<*>
            1 -> (target as ConsentTaskDispatcher).invoke(p0) as ObservableSource<*>
            // Case 8 accepts any function, but its result must be Unit or the cast fails.
            8 -> (target as (Any?) -> Any?).invoke(p0) as Unit
            else -> (target as ConsentTaskDispatcher).invoke(p0) as Map<*, *>
        }
    }

    override fun execute(p0: Any) {
        when (caseId) {
            // caseId 2 sets the user agent; every other value treats target as a Session builder.
            2 -> (target as Context.Device.Builder).setUa(p0 as String)
            else -> (target as Session.Builder).setContext(p0 as Session.Context.Builder)
        }
    }

    override fun invoke(p0: Any) {
        z_2.A(target as z_2, p0 as Player.Listener)
    }

    override fun onConnectionStateChanged() {
        NetworkStateMonitor.a(target as NetworkStateMonitor)
    }

    override fun test(p0: Any): Boolean {
        // The forwarded function must return a Boolean, or the cast fails.
        return (target as ActionDispatcher).invoke(p0) as Boolean
    }

    override fun apply(p0: Any, p1: Any): Any {
        return (target as RegionTransitionReducer).invoke(p0 as Pair<Boolean, Region>, p1 as Region)
    }
}
