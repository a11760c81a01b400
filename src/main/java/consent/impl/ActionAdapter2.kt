/*
 * Bundles several unrelated callbacks into one class: each instance holds a target and a kind, and
 * whichever interface method the caller invokes casts the target to the type that method needs and
 * forwards to it. Only apply, get and test branch on kind; the other callbacks use the target the
 * same way for every kind. A target of the wrong type for the method called fails with
 * ClassCastException, so whoever builds the instance must pair target and kind correctly.
 */
package consent.impl

import analytics.facebook.FacebookAnalytics
import androidx.core.view.accessibility.AccessibilityManagerCompat
import app.consent3.ConsentEventFunction
import app.consent3.MiscActionFunction
import com.facebook.FacebookSdk
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.android.material.search.SearchBar
import com.smaato.sdk.core.network.Request
import com.smaato.sdk.core.network.interceptors.LoggingInterceptor
import io.bidmachine.BidToken
import io.bidmachine.ads.networks.gam.InternalGAMAd
import io.bidmachine.media3.common.MediaMetadata
import io.bidmachine.media3.common.Player
import io.bidmachine.media3.common.SimpleBasePlayer
import io.bidmachine.media3.common.util.ListenerSet
import io.bidmachine.utils.lazy.LazyValue
import tasks.TaskRunner
import java.io.OutputStream

class ActionAdapter2(
    val target: Any,
    val kind: Int
) : io.reactivex.functions.Function<Any?, Any?>, AccessibilityManagerCompat.TouchExplorationStateChangeListener, Request.Body,
    OnCompleteListener<Any?>, LazyValue<Any?>, ListenerSet.Event<Any>, FacebookSdk.InitializeCallback, io.reactivex.functions.Predicate<Any?>
{
    override fun apply(value: Any): Any? = when(kind)
    {
        // Kind 0 expects a ConsentManager2 and returns whatever reloading its GDPR state returns;
        // the input value is not used.
        0      -> (target as ConsentManager2).gdprState.reload()
        7      -> {
            val response = target as MiscActionFunction
            response.invoke(value)}
        else   -> {
            val response = target as androidx.room.m_2
            response.invoke(value)
        }
    }
    override fun get(): Any? = when(kind)
    {
        // Kind 4 expects a BidToken target; every other kind takes the InternalGAMAd branch.
        4         -> io.bidmachine.z_2.c(target as BidToken)
        else      -> InternalGAMAd.c(target as InternalGAMAd)
    }
    override fun invoke(eventGadget: Any)
    {
        // The when has only an else branch, so kind is not consulted: the target must be
        // MediaMetadata and the event argument a Player.Listener.
        when (kind)
        {
            else -> {
                val player = target as MediaMetadata
                val listener = eventGadget as Player.Listener
                SimpleBasePlayer.n(player, listener)
            }
        }
    }
    /**
     * The task's outcome is ignored, so success, failure and cancellation all complete the pending
     * task's source with null; trySetResult does not throw if that source was already completed.
     */
    override fun onComplete(task: Task<Any?>) {
        (target as TaskRunner.PendingTask).completionSource.trySetResult(null)
    }
    /**
     * The order is kept: auto-logging is enabled before full initialization, and the analytics
     * emitter is signalled only after both calls return.
     */
    override fun onInitialized() {
        FacebookSdk.setAutoLogAppEventsEnabled(true)
        FacebookSdk.fullyInitialize()
        (target as FacebookAnalytics).initEmitter.onSuccess(Unit)
    }
    override fun test(t: Any): Boolean =
    when(kind)
    {
        // Kind 9 routes to a ConsentEventFunction and other kinds to the default target; either
        // result must be a Boolean or the cast throws.
        9 -> {
            val on = target as ConsentEventFunction
            on.invoke(t) as Boolean
        }
        else -> {
            val on = target as androidx.room.m_2
            on.invoke(t) as Boolean
        }
    }
    override fun writeTo(outputStream: OutputStream) = LoggingInterceptor.a(target as ByteArray, outputStream)
    override fun onTouchExplorationStateChanged(enabled: Boolean) = SearchBar.a(target as SearchBar, enabled)

}
