/*
 * Wraps one target object and an integer kind so a single class can answer many single-method
 * callback interfaces: rx predicates and functions, activity results, attribution changes, builder
 * executables and listener-set events. Each override casts the target to the type that callback
 * needs. Where an override checks kind, the kind picks which cast and call run. Both fields are
 * fixed at construction, so a target that does not match the kind in use fails with a
 * ClassCastException only when the callback fires.
 */
package consent.impl

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.arch.core.util.Function
import com.adjust.sdk.AdjustAttribution
import com.adjust.sdk.OnAttributionChangedListener
import com.applovin.impl.y4_2
import com.lorrafen.consent2.ui.consent.ConsentViewModel
import com.ironsource.i6_2
import com.ironsource.k6_2
import com.ironsource.s5_2
import io.bidmachine.Executable
import io.bidmachine.media3.common.Player
import io.bidmachine.media3.common.SimpleBasePlayer
import io.bidmachine.media3.common.util.ListenerSet
import io.bidmachine.media3.exoplayer.analytics.AnalyticsListener
import io.bidmachine.media3.exoplayer.analytics.DefaultAnalyticsCollector
import io.bidmachine.protobuf.sdk.ContextualData
import io.bidmachine.protobuf.sdk.Device
import status.ConsentStatus
import app.selection.CachedVendorListValidator
import app.selection.VendorListData

/**
 * Only test, apply with one argument, execute and invoke read kind; every other override uses the
 * target the same way whatever kind holds.
 */
class ActionAdapter(
    @JvmField val target: Any,
    @JvmField val kind: Int
) : io.reactivex.functions.Predicate<Any>, k6_2, io.reactivex.functions.Function<Any, Any>, ActivityResultCallback<ActivityResult>, io.reactivex.functions.BiFunction<Any, Any, Any>,
    OnAttributionChangedListener, Function<Any, Any>, Executable<Any>, ListenerSet.Event<Any> {
    /**
     * Ignores kind, so the target must be an s5_2 whenever this callback is used.
     */
    override fun a(z: Boolean): i6_2 = s5_2.b(this.target as s5_2, z)
    /**
     * Every kind, not just 0, calls the function target. Its result must be a Boolean, or the cast
     * throws.
     */
    override fun test(t: Any): Boolean = when (this.kind) {
        0 -> (this.target as (Any?) -> Any?).invoke(t)
        else -> (this.target as (Any?) -> Any?).invoke(t)
    } as Boolean
    /**
     * Kinds 2, 10 and 12 have their own targets. Any other kind treats the target as a function
     * and expects Unit back.
     */
    override fun apply(t: Any): Any = when (this.kind) {
        // The input must be a y4_2 here, or the cast fails before the call.
        2 -> com.applovin.impl.sdk.ad.b_2.F(this.target as com.applovin.impl.sdk.ad.b_2, t as y4_2)
        // The validator's result is cast to VendorListData, so a result of another type throws
        // instead of passing through.
        10 -> (this.target as CachedVendorListValidator).invoke(t) as VendorListData
        12 -> (this.target as (Any?) -> Any?).invoke(t) as ConsentStatus
        else -> (this.target as (Any?) -> Any?).invoke(t) as Unit
    }
    /**
     * Kind 4 needs a Boolean input and a device builder; every other kind needs a Float input and
     * an impression-data builder.
     */
    override fun execute(p0: Any) {
        when (this.kind) {
            4 -> (this.target as Device.Builder).setBatterysaver(p0 as Boolean)
            else -> (this.target as ContextualData.ImpressionData.Builder).setWp(p0 as Float)
        }
    }
    /**
     * ListenerSet calls this once for each registered listener and passes that listener as p0, so
     * one adapter delivers the same state or event time to all of them.
     */
    override fun invoke(p0: Any) {
        when (this.kind) {
            6 -> SimpleBasePlayer.j(this.target as SimpleBasePlayer.State, p0 as Player.Listener)
            else -> DefaultAnalyticsCollector.T(this.target as AnalyticsListener.EventTime, p0 as AnalyticsListener)
        }
    }
    /**
     * There is no kind check here, so the target must be a two-argument function whatever kind is set.
     */
    override fun apply(t: Any, u: Any): Any {
        return (this.target as (Any?, Any?) -> Any).invoke(t, u)
    }
    /**
     * Ignores kind; the target must be a function that takes the attribution.
     */
    override fun onAttributionChanged(p0: AdjustAttribution) {
        (this.target as (AdjustAttribution) -> Unit).invoke(p0)
    }
    /**
     * The result code and data are never read; any activity result resets the view model's state.
     */
    override fun onActivityResult(p0: ActivityResult) {
        (this.target as ConsentViewModel).resetState()
    }
}
