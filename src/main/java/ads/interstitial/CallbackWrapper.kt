/*
 * Adapts several unrelated library callback interfaces onto one class, where each callback casts
 * `target` to the type it expects and forwards the call. Methods with several branches use `type`
 * to choose the cast and the forwarding call. Methods with one branch ignore `type` and assume a
 * single target type. A `target` that does not match what a method casts to throws
 * ClassCastException when that callback fires. `onSuccess` chains by registering a new wrapper on
 * the same messaging object, and `useCustomButtonUpdated` hands the close-indicator update to
 * `DelayedActionRunnable` on the main thread.
 */
package ads.interstitial

import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.view.View
import android.webkit.WebView
import androidx.webkit.JavaScriptReplyProxy
import androidx.webkit.WebMessageCompat
import androidx.webkit.WebViewCompat
import com.amazon.aps.ads.activity.ApsInterstitialActivity
import com.amazon.device.ads.DTBAdMRAIDController
import com.amazon.device.ads.DTBAdView
import com.amazon.device.ads.DTBMRAIDCloseButtonListener
import com.amazon.device.ads.DtbOmSdkSessionManager
import com.lorrafen.crossword.puzzles.R
import com.explorestack.protobuf.adcom.Context
import com.google.android.gms.cloudmessaging.CloudMessage
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.gms.tasks.Task
import com.google.firebase.messaging.FirebaseMessaging
import com.iab.omid.library.amazon.adsession.FriendlyObstructionPurpose
import com.smaato.sdk.core.util.fi.Predicate
import com.smaato.sdk.video.vast.model.Tracking
import com.smaato.sdk.video.vast.tracking.VastEventTracker
import com.unity3d.services.core.webview.bridge.WebViewBridgeInterface
import consent.impl.ConsentLambda
import consent.impl.GuardedFunction
import eo.t_2
import io.bidmachine.Executable
import io.bidmachine.ads.networks.gam_dynamic.InternalAd
import io.bidmachine.protobuf.rendering.Rendering
import io.bidmachine.utils.lazy.LazyValue
import net.pubnative.lite.sdk.DeviceInfo
import net.pubnative.lite.sdk.utils.HyBidAdvertisingId

/**
 * The `type` values that choose a branch are 6 and 8 in `get`, 2 and 5 in `test`, and 1 in
 * `apply`; any other value takes each method's last branch, and `onSuccess` builds wrappers with
 * type 4.
 */
class CallbackWrapper(
    val target: Any,
    val type: Int,
) : Predicate<Any?>,
    io.reactivex.functions.Function<Any?, Any>,
    WebViewCompat.WebMessageListener,
    OnSuccessListener<Any?>,
    io.reactivex.functions.Predicate<Any?>,
    LazyValue<Any?>,
    Executable<Any?>,
    DTBMRAIDCloseButtonListener,
    HyBidAdvertisingId.Listener {

    /**
     * Passes every argument unchanged to the bridge interface and never reads `type`.
     */
    override fun onPostMessage(
        view: WebView,
        message: WebMessageCompat,
        sourceOrigin: Uri,
        isMainFrame: Boolean,
        replyProxy: JavaScriptReplyProxy,
    ) {
        (target as WebViewBridgeInterface).onHandleInvocation(
            view,
            message,
            sourceOrigin,
            isMainFrame,
            replyProxy
        )
    }

    /**
     * Type 6 and type 8 each cast to their own class; any other value, such as 4, casts `target`
     * to InternalAd.
     */
    override fun get(): Any? {
        return when (type) {
            6 -> io.bidmachine.c_2.g(target as io.bidmachine.c_2)
            8 -> io.bidmachine.ads.networks.adaptiverendering.f.g(target as Rendering.CacheType)
            else -> InternalAd.g(target as InternalAd)
        }
    }

    /**
     * Either argument may be null and is passed straight through with the DeviceInfo target.
     */
    override fun onRenmeVanAdvertisingIdFinish(advertisingId: String?, limitAdTracking: Boolean?) {
        DeviceInfo.a(target as DeviceInfo, advertisingId, limitAdTracking)
    }

    /**
     * The lambda's result is cast to Boolean, so `invoke` must return a Boolean or the cast
     * throws.
     */
    override fun test(p1: Any): Boolean {
        return when (type) {
            2 -> VastEventTracker.b(target as VastEventTracker, p1 as Tracking)
            5 -> (target as GuardedFunction).invoke(p1) as Boolean
            else -> (target as ConsentLambda).invoke(p1) as Boolean
        }
    }

    /**
     * A null result does nothing. Otherwise the message intent is handed on, and a type-4 wrapper
     * is attached to the proxied-notification task. That wrapper runs this same method, so the
     * task's result must also be a CloudMessage or null.
     */
    override fun onSuccess(result: Any?) {
        val message = result as CloudMessage?
        val messaging = target as FirebaseMessaging
        if (message != null) {
            t_2.b(message.intent)
            val proxiedNotificationData: Task<*> = messaging.d.c.proxiedNotificationData
            proxiedNotificationData.addOnSuccessListener(messaging.g, CallbackWrapper(messaging, 4))
        }
    }

    /**
     * Type 1 uses the consent lambda and any other type uses the guarded function, with the result
     * returned as is.
     */
    override fun apply(param: Any): Any? {
        return when (type) {
            1 -> (target as ConsentLambda).invoke(param)
            else -> (target as GuardedFunction).invoke(param)
        }
    }

    /**
     * A value that is not a String or null throws on the cast.
     */
    override fun execute(value: Any?) {
        (target as Context.Device.Builder).setMccmnc(value as String?)
    }

    /**
     * The visibility update is posted rather than run directly, so it happens on a later main-loop
     * pass. The obstruction registration below runs now, on the calling thread.
     */
    override fun useCustomButtonUpdated() {
        val activity = target as ApsInterstitialActivity
        Handler(Looper.getMainLooper()).post(DelayedActionRunnable(activity, 0))
        try {
            // Registration happens only when `c()` returns false, and it needs every link from the
            // ad view reference down to the session manager to be non-null. A missing link skips
            // it silently.
            if (!activity.c()) {
                val adViewRef = activity.b
                if (adViewRef != null) {
                    val view: DTBAdView? = adViewRef.get()
                    if (view != null) {
                        val controller: DTBAdMRAIDController? = view.controller
                        if (controller != null) {
                            val sessionManager: DtbOmSdkSessionManager? = controller.dtbOmSdkSessionManager
                            sessionManager?.addFriendlyObstruction(
                                activity.findViewById<View>(R.id.mraid_close_indicator),
                                FriendlyObstructionPurpose.CLOSE_AD
                            )
                        }
                    }
                }
            }
        } catch (e: RuntimeException) {
            // A RuntimeException from the registration is logged and not rethrown, so the already
            // posted visibility update still runs.
            g0.a_2.b(
                h0.b_2.FATAL,
                h0.c_2.EXCEPTION,
                " OMSDK : Unable to add close icon as friendly obstruction on geometry change",
                e
            )
        }
    }
}
