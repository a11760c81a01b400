/*
 * Implements many single-method callback interfaces in one class, so one object can be registered
 * wherever any of them is expected. Each override casts target, and any arguments, to the type
 * that override needs. Only test, apply, get and invoke branch on matcherId. call, execute,
 * onCompletion, onDatabaseReset and onPostMessage ignore it, so the target must suit whichever
 * interface the object is registered as. The predicate branches forward to
 * ConsentMigrationFunction or read ConsentManager2 directly.
 */
package consent.impl

import android.app.Application
import android.net.Uri
import android.webkit.WebView
import androidx.arch.core.util.Function
import androidx.webkit.JavaScriptReplyProxy
import androidx.webkit.WebMessageCompat
import androidx.webkit.WebViewCompat
import app.billing5.PurchaseAcknowledge
import app.browser.MultiActionLambda
import com.applovin.impl.j4_2
import com.applovin.impl.y4_2
import com.applovin.mediation.adapter.MaxAdapter
import com.explorestack.protobuf.adcom.Context
import com.renlarix.sdk.RenlaRixRewardedAd
import com.renlarix.sdk.internal.Callback
import com.unity3d.services.core.webview.bridge.WebViewBridgeInterface
import io.bidmachine.Executable
import io.bidmachine.ads.networks.gam_dynamic.InternalAd
import io.bidmachine.media3.common.Player
import io.bidmachine.media3.common.SimpleBasePlayer
import io.bidmachine.media3.common.util.ListenerSet
import io.bidmachine.media3.exoplayer.analytics.AnalyticsListener
import io.bidmachine.media3.exoplayer.analytics.DefaultAnalyticsCollector
import io.bidmachine.protobuf.rendering.Rendering
import io.bidmachine.utils.lazy.LazyValue
import io.reactivex.functions.Predicate
import net.pubnative.lite.sdk.HyBid
import net.pubnative.lite.sdk.db.OnDatabaseResetListener

public class MultiAdapterCallback(val target: Any?, val matcherId: Int) : Predicate<Any?>,
    MaxAdapter.OnCompletionListener, Function<Any, Any?>, Callback<Any?>, WebViewCompat.WebMessageListener,
    LazyValue<Any?>, Executable<Any?>, ListenerSet.Event<Any?>, OnDatabaseResetListener,
    io.reactivex.functions.Function<Any, Any?> {

    override fun test(p1: Any): Boolean {
        return when (matcherId) {
            // Ids 0, 6 and any id other than 1 act the same, so the wrapped
            // ConsentMigrationFunction must use an id whose branch returns Boolean, such as 0, 3
            // or 8; otherwise the cast throws.
            0 -> (target as ConsentMigrationFunction).invoke(p1!!) as Boolean
            // True only when the subject currently holds true; false or no value gives false.
            1 -> (target as ConsentManager2).consentPassedSubject.value == true
            6 -> (target as ConsentMigrationFunction).invoke(p1!!) as Boolean
            else -> (target as ConsentMigrationFunction).invoke(p1!!) as Boolean
        }
    }

    override fun apply(p1: Any): Any? {
        return when (matcherId) {
            3 -> com.applovin.impl.sdk.ad.b_2.C(target as com.applovin.impl.sdk.ad.b_2, p1 as y4_2)
            else -> (target as MultiActionLambda).invoke(p1!!) as PurchaseAcknowledge
        }
    }

    override fun call(p1: Any?) {
        RenlaRixRewardedAd.d(target as RenlaRixRewardedAd, p1 as String)
    }

    override fun execute(p1: Any?) {
        (target as Context.Device.Builder).setCarrier(p1 as String)
    }

    override fun get(): Any? {
        // Id 7 and id 9 pick their own sources; every other id reads from InternalAd.
        return when (matcherId) {
            7 -> io.bidmachine.c_2.a(target as io.bidmachine.c_2)
            9 -> io.bidmachine.ads.networks.adaptiverendering.f.f(target as Rendering.CacheType)
            else -> InternalAd.c(target as InternalAd)
        }
    }

    override fun invoke(p1: Any?) {
        // Id 11 notifies a player listener with the state target; every other id delivers an
        // analytics event time to an analytics listener.
        when (matcherId) {
            11 -> SimpleBasePlayer.Z(target as SimpleBasePlayer.State, p1 as Player.Listener)
            else -> DefaultAnalyticsCollector.j(target as AnalyticsListener.EventTime, p1 as AnalyticsListener)
        }
    }

    override fun onCompletion(p1: MaxAdapter.InitializationStatus?, p2: String?) {
        com.applovin.impl.mediation.e.b(target as j4_2, p1, p2)
    }

    override fun onDatabaseReset() {
        HyBid.c(target as Application)
    }

    override fun onPostMessage(
        p1: WebView,
        p2: WebMessageCompat,
        p3: Uri,
        p4: Boolean,
        p5: JavaScriptReplyProxy
    ) {
        (target as WebViewBridgeInterface).onHandleCallback(p1, p2, p3, p4, p5)
    }
}
