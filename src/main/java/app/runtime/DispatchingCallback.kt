/*
 * Adapts one stored target object to many unrelated callback interfaces. Each interface method
 * casts target to the type it expects and forwards the call to it. Methods that serve several uses
 * branch on key. A target of the wrong type makes the cast throw ClassCastException when the
 * callback fires, not when the object is built. The object holds no state beyond target and key.
 */
package app.runtime

import android.util.Log
import androidx.arch.core.util.Function
import com.applovin.impl.y4_2
import com.google.android.exoplayer2.offline.DownloadManager
import com.google.firebase.crashlytics.AnalyticsDeferredProxy
import com.google.firebase.crashlytics.internal.CrashlyticsNativeComponent
import com.google.firebase.crashlytics.internal.CrashlyticsNativeComponentDeferredProxy
import com.google.firebase.crashlytics.internal.breadcrumbs.BreadcrumbHandler
import com.google.firebase.crashlytics.internal.breadcrumbs.BreadcrumbSource
import com.google.firebase.crashlytics.internal.breadcrumbs.DisabledBreadcrumbSource
import com.google.firebase.inject.Deferred
import com.google.firebase.inject.Provider
import com.google.android.exoplayer2.scheduler.RequirementsWatcher
import com.ironsource.adapters.moloco.MolocoAdapter
import com.moloco.sdk.publisher.MolocoInitStatus
import com.moloco.sdk.publisher.MolocoInitializationListener
import consent.impl.ConsentManager2
import io.bidmachine.BidMachine
import io.bidmachine.Executable
import io.bidmachine.media3.common.Player
import io.bidmachine.media3.common.SimpleBasePlayer
import io.bidmachine.media3.common.text.CueGroup
import io.bidmachine.media3.common.util.ListenerSet
import io.bidmachine.media3.exoplayer.z_2
import io.bidmachine.protobuf.sdk.App
import io.bidmachine.protobuf.sdk.Device
import io.bidmachine.utils.lazy.LazyValue

// `key` selects which wrapped callback a shared method forwards to.
internal class DispatchingCallback(val target: Any, val key: Int) : Deferred.DeferredHandler<Any?>, io.reactivex.functions.Function<Any, Any?>,
    Function<Any, Any?>, RequirementsWatcher.Listener, MolocoInitializationListener, io.reactivex.functions.Predicate<Any>,
    LazyValue<Any?>, Executable<Any?>, ListenerSet.Event<Any?>, io.reactivex.functions.BiFunction<Any, Any, Any>, BreadcrumbSource {

    /**
     * Locking on proxy keeps the check of the breadcrumb source, the add to the handler list and the
     * forward together as one step.
     */
    override fun registerBreadcrumbHandler(handler: BreadcrumbHandler) {
        val proxy = target as AnalyticsDeferredProxy
        synchronized(proxy) {
            // The handler is kept in the list only while the source is a DisabledBreadcrumbSource;
            // it is passed to the source in every case.
            if (proxy.breadcrumbSource is DisabledBreadcrumbSource) {
                proxy.breadcrumbHandlerList.add(handler)
            }
            proxy.breadcrumbSource.registerBreadcrumbHandler(handler)
        }
    }

    /**
     * Key 2 ignores p0 and returns the consent manager's region. Key 3 passes target, and p0 as a
     * y4_2, to the static b_2.c. Keys 1 and 12, and every other key, call target as a one-argument
     * function on p0.
     */
    override fun apply(p0: Any): Any? = when(key) {
        1 -> (target as (Any?) -> Any?).invoke(p0)
        2 -> (target as ConsentManager2).regionProvider.region
        3 -> com.applovin.impl.sdk.ad.b_2.c(target as com.applovin.impl.sdk.ad.b_2, p0 as y4_2)
        12 -> (target as (Any?) -> Any?).invoke(p0)
        else -> (target as (Any?) -> Any?).invoke(p0)
    }

    override fun handle(provider: Provider<Any?>) {
        val proxy = target as CrashlyticsNativeComponentDeferredProxy
        // The debug message is written only when the FirebaseCrashlytics tag is loggable at DEBUG;
        // the component is stored below either way.
        if (Log.isLoggable("FirebaseCrashlytics", Log.DEBUG)) {
            Log.d("FirebaseCrashlytics", "Crashlytics native component now available.", null)
        }
        // provider.get() must return a CrashlyticsNativeComponent, or the cast throws ClassCastException.
        val component = provider.get() as CrashlyticsNativeComponent
        // Stores the component in the proxy's availableNativeComponent holder, where code reading
        // that holder picks it up.
        proxy.availableNativeComponent.set(component)
    }

    override fun execute(param: Any?) {
        // Key 8 writes param as the timezone of a Device.Builder target; any other key writes it
        // as fmwname on an App.Builder target. In both cases param must be a String.
        when(key) {
            8 -> (target as Device.Builder).setTimezone(param as String)
            else -> (target as App.Builder).setFmwname(param as String)
        }
    }

    override fun get(): Any? {
        // target must be a String; the result of BidMachine.a is returned unchanged.
        return BidMachine.a(target as String)
    }

    override fun invoke(p0: Any?) {
        // Key 10 passes a SimpleBasePlayer.State target to f0; any other key passes a CueGroup
        // target to z_2.c_2.c. In either case p0 must be a Player.Listener.
        when(key) {
            10 -> SimpleBasePlayer.f0(target as SimpleBasePlayer.State, p0 as Player.Listener)
            else -> z_2.c_2.c(target as CueGroup, p0 as Player.Listener)
        }
    }

    override fun onMolocoInitializationStatus(status: MolocoInitStatus) {
        // Forwards the status to the static MolocoAdapter.a, with target as the adapter.
        MolocoAdapter.a(target as MolocoAdapter, status)
    }

    override fun onRequirementsStateChanged(
        watcher: RequirementsWatcher,
        notMetRequirements: Int
    ) {
        // Forwards both arguments to DownloadManager.b, with target as the download manager.
        DownloadManager.b(target as DownloadManager, watcher, notMetRequirements)
    }

    override fun test(p0: Any): Boolean {
        // Key 6 and every other key take the same path: target is called as a predicate on p0.
        return when(key) {
            6 -> (target as (Any?) -> Boolean).invoke(p0)
            else -> (target as (Any?) -> Boolean).invoke(p0)
        }
    }

    override fun apply(
        p0: Any,
        p1: Any
    ): Any {
        // target must be a two-argument function returning Boolean. Its result is returned as
        // Any.
        return (target as (Any?, Any?) -> Boolean).invoke(p0, p1)
    }
}
