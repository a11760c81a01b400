/*
 * Multiplexes one target over several callback interfaces. Each override casts target to the type
 * it needs, and apply, get, invoke and test pick a branch by kind. The longest path is subscribe.
 * It builds a server-events request from the device info held by an ApiClient target and runs it
 * on the subscribing thread. It then emits either the parsed ServerEventsDto or an empty one.
 * Because the call blocks, the thread it runs on is set by the caller's Rx scheduling.
 */
package app.billing

import android.content.Intent
import analytics.device.DeviceInfoCollector
import app.api.ServiceUrl
import app.events.ServerEventsDto
import serverevents.ApiClient
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.smaato.sdk.core.appconfigcheck.AppConfigChecker
import com.smaato.sdk.core.util.fi.Predicate
import com.lorrafen.analytics.event.CustomEvent
import app.consent3.MiscActionFunction
import intents.IntentTasks
import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe
import io.reactivex.SingleSource
import io.bidmachine.AdProcessCallback
import io.bidmachine.Executable
import io.bidmachine.ads.networks.gam.InternalGAMAd
import io.bidmachine.internal.utils.visibility.VisibilityTrackerImpl
import io.bidmachine.media3.common.Player
import io.bidmachine.media3.common.SimpleBasePlayer
import io.bidmachine.media3.common.Tracks
import io.bidmachine.media3.common.util.ListenerSet
import io.bidmachine.media3.exoplayer.k0_2
import io.bidmachine.media3.exoplayer.z_2
import io.bidmachine.utils.BMError
import io.bidmachine.utils.lazy.LazyValue
import okhttp3.CacheControl
import okhttp3.Request

/** Shared callback implementation; [kind] selects which behaviour a call performs. */
 class CallbackDispatcher(
  val target: Any,
  val kind: Int,
) : io.reactivex.functions.Predicate<Any>, SingleOnSubscribe<Any>, com.applovin.impl.sdk.c_2.b_2, Predicate<Any>, OnCompleteListener<Any>,
    Executable<Any>, LazyValue<Any>, ListenerSet.Event<Any>, io.reactivex.functions.Function<Any, Any> {
    override fun a(value: com.applovin.impl.sdk.c_2.a_2) {
        com.applovin.impl.sdk.d_2.b(target as com.applovin.impl.sdk.d_2, value)
    }

    /**
     * Kind 10 expects a CustomEvent from the function target, and every other kind expects a
     * SingleSource; a mismatch throws ClassCastException.
     */
    override fun apply(value: Any): Any = when (kind) {
        10 -> (target as (Any?) -> Any?).invoke(value) as CustomEvent
        else -> (target as (Any?) -> Any?).invoke(value) as SingleSource<*>
    }

    override fun execute(arg: Any) {
        io.bidmachine.c_2.d_2.k(target as BMError, arg as AdProcessCallback)
    }

    /**
     * Kind 6 reads from an InternalGAMAd target; every other kind expects a String target.
     */
    override fun get(): Any = when (kind) {
        6 -> InternalGAMAd.e(target as InternalGAMAd)
        else -> VisibilityTrackerImpl.c(target as String)
    }

    /**
     * Kind 8 needs a Tracks target; every other kind needs a k0_2 target, and both pass the
     * listener through.
     */
    override fun invoke(p0: Any) {
        when (kind) {
            8 -> SimpleBasePlayer.D(target as Tracks, p0 as Player.Listener)
            else -> z_2.h(target as k0_2, p0 as Player.Listener)
        }
    }

    override fun onComplete(arg: Task<Any>) {
        IntentTasks.onTaskComplete(target as Intent)
    }

    /**
     * Kind 0 uses ActionLambda and kind 3 checks a String with AppConfigChecker. All other kinds
     * use MiscActionFunction, and the two lambda branches require a Boolean result.
     */
    override fun test(p0: Any): Boolean = when (kind) {
        0 -> (target as ActionLambda).invoke(p0) as Boolean
        3 -> AppConfigChecker.a(target as AppConfigChecker, p0 as String)
        else -> (target as MiscActionFunction).invoke(p0) as Boolean
    }

    override fun subscribe(callback: SingleEmitter<Any>) {
        // The bare cast smart-casts target to ApiClient for the rest of the method; a different
        // target throws before any request is made.
        target as ApiClient
        val deviceInfo: DeviceInfoCollector = target.deviceInfo
        val advertisingId = deviceInfo.adjustAdid
        // Without an advertising id the request cannot carry its id header, so the emitter gets an
        // error and no network call is made.
        if (advertisingId == null) {
            callback.onError(RuntimeException("Can't load server events: advertisingId is null"))
            return
        }
        // FORCE_NETWORK bypasses the HTTP cache, so the events are read from the server rather
        // than a stored response.
        val request = Request.Builder()
            .url(ServiceUrl.resolve("https://api.example/events?revision=1"))
            .addHeader("X-Easy-advertising-id", advertisingId)
            .addHeader("X-Easy-bundle-id", deviceInfo.appId)
            .addHeader("X-Easy-platform", "android")
            .cacheControl(CacheControl.FORCE_NETWORK)
            .get()
            .build()
        // execute() blocks until the response arrives. A failure here is outside runCatching and
        // leaves subscribe as an exception.
        val response = target.httpClient.newCall(request).execute()
        // A body that cannot be read or parsed falls back to an empty event list.
        val result = runCatching {
            // use closes the response even when parsing throws. A missing body becomes an empty
            // string, for which Gson returns null, so it also takes the fallback below.
            response.use {
                (target as ApiClient).gson.fromJson(it.body?.string() ?: "", ServerEventsDto::class.java)
            }
        }
        callback.onSuccess(result.getOrNull() ?: ServerEventsDto(emptyList()))
    }
}
