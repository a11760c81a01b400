/*
 * Bridges one target object to many callback interfaces at once. Each override casts target to the
 * type that interface's work needs and forwards the call, so a wrong target type fails with
 * ClassCastException when the callback fires, not when the bridge is built. Only apply and get
 * branch on kind; the other overrides ignore it and assume a fixed target type. Several branches
 * run a WorkHandler and cast its untyped result to the type the Rx interface expects.
 */
package app.billing

import android.animation.Animator
import android.util.Log
import androidx.activity.result.ActivityResultCallback
import app.consent.sync.SyncStateComparator
import request.SyncRequest
import com.google.android.datatransport.Transformer
import com.google.android.material.animation.AnimatableView
import com.renlarix.sdk.RenlaRixBannerAd
import com.renlarix.sdk.internal.AdRefresher
import rb.BatchSendController
import io.reactivex.CompletableSource
import io.reactivex.SingleSource
import io.reactivex.functions.BiPredicate
import io.reactivex.functions.Predicate
import io.bidmachine.BidToken
import io.bidmachine.internal.utils.visibility.VisibilityTrackerImpl
import io.bidmachine.media3.common.FlagSet
import io.bidmachine.media3.common.Player
import io.bidmachine.media3.common.util.ListenerSet
import io.bidmachine.nativead.view.VideoPlayerActivity
import io.bidmachine.utils.lazy.LazyValue
import io.bidmachine.z_2
import java.util.logging.Level
import sessions.SessionEvent
import sessions.SessionEvents
import zendesk.commonui.PhotoPickerLifecycleObserver

/** Adapts [WorkHandler] and other targets to callback interfaces; [kind] selects the behaviour. */
 class CallbackBridge(
  val target: Any,
  val kind: Int,
) : io.reactivex.functions.Function<Any, Any>, Predicate<Any>, AnimatableView.Listener, AdRefresher.Listener,
    LazyValue<Any>, ListenerSet.IterationFinishedEvent<Any>, Transformer<Any, Any>,
    ActivityResultCallback<Any>, BiPredicate<Any, Any> {
    /**
     * Both values must be SyncRequest instances and the target a SyncStateComparator, whose answer
     * is returned unchanged.
     */
    override fun test(p0: Any, p1: Any): Boolean {
        return (target as SyncStateComparator).invoke(p0 as SyncRequest, p1 as SyncRequest)
    }

    /**
     * Kinds 0, 8 and the default run the target WorkHandler and only cast its result. Kind 0
     * matches the Completable that WorkHandler kind 0 builds with ignoreElement, and any kind
     * without its own branch falls to the SingleSource cast.
     */
    override fun apply(input: Any): Any = when (kind) {
        0 -> (target as WorkHandler).invoke(input) as CompletableSource
        8 -> (target as WorkHandler).invoke(input) as List<*>
        9 -> {
            val event = input as SessionEvent
            // The encoder's string form is turned into UTF-8 bytes, so this branch returns a
            // ByteArray.
            val encodedEvent = SessionEvents.SESSION_EVENT_ENCODER.encode(event)
            Log.d("EventGDTLogger", "Session Event Type: SESSION_START")
            encodedEvent.toByteArray(Charsets.UTF_8)
        }
        // Here the target is a plain Kotlin function, not a WorkHandler; a non-Boolean result
        // throws ClassCastException.
        10 -> (target as (Any?) -> Any?).invoke(input) as Boolean
        11 -> {
            val error = input as Throwable
            val controller = target as BatchSendController
            val log = controller.logger
            // The error is logged only when the controller's logger is enabled, and the branch
            // returns -1 either way.
            if (log.enabled) {
                val message = "[BATCH] Error on batch send, error ${error.message}, waiting"
                log.logger.log(Level.SEVERE, message, error)
            }
            -1
        }
        else -> (target as WorkHandler).invoke(input) as SingleSource<*>
    }

    /**
     * Any kind other than 4 and 5 treats target as a VideoPlayerActivity.
     */
    override fun get(): Any = when (kind) {
        4 -> z_2.b_2.a(target as BidToken)
        5 -> VisibilityTrackerImpl.f(target as String)
        else -> VideoPlayerActivity.a(target as VideoPlayerActivity)
    }

    override fun invoke(p0: Any, p1: FlagSet) {
        io.bidmachine.media3.exoplayer.z_2.B(target as io.bidmachine.media3.exoplayer.z_2, p0 as Player.Listener, p1)
    }

    override fun onActivityResult(result: Any) {
        val observer = target as PhotoPickerLifecycleObserver
        val data = result as List<*>
        PhotoPickerLifecycleObserver.c(observer, data)
    }

    override fun onAdRefresh() {
        RenlaRixBannerAd.b(target as RenlaRixBannerAd)
    }

    /**
     * Each end of the watched animation starts the target animator again.
     */
    override fun onAnimationEnd() {
        (target as Animator).start()
    }

    /**
     * The WorkHandler result must be a Boolean; for example, WorkHandler kind 1 returns its
     * Boolean input unchanged.
     */
    override fun test(p0: Any): Boolean {
        return (target as WorkHandler).invoke(p0) as Boolean
    }
}
