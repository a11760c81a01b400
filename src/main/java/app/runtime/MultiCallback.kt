/*
 * Serves as a bank of callbacks that keeps no state but key. Each interface method forwards its
 * arguments to one static helper or library call and returns that result. Key matters only when a
 * Bundleable is rebuilt from a Bundle. Arguments typed as Any are cast to the type each helper
 * takes, so a wrong type throws ClassCastException. A companion adds small arithmetic, reflection
 * and logging helpers.
 */
package app.runtime

import android.os.Bundle
import android.util.Log
import androidx.arch.core.util.Function
import androidx.compose.ui.graphics.colorspace.ColorSpaces
import androidx.compose.ui.graphics.colorspace.DoubleFunction
import androidx.constraintlayout.core.state.Interpolator
import androidx.constraintlayout.core.state.Transition
import com.applovin.impl.y4_2
import com.facebook.appevents.`AppEventsManager$start$1`
import com.facebook.internal.FeatureManager
import com.google.android.exoplayer2.drm.DrmSessionEventListener
import com.google.android.exoplayer2.util.Consumer
import com.google.android.gms.tasks.OnFailureListener
import com.google.firebase.concurrent.ExecutorsRegistrar
import com.ironsource.sdk.utils.Logger
import com.smaato.sdk.core.ub.AdMarkup
import com.smaato.sdk.core.ub.UbCommonInterface
import com.smaato.sdk.core.util.fi.Predicate
import io.bidmachine.media3.common.Bundleable
import io.bidmachine.media3.common.PercentageRating
import io.bidmachine.media3.common.Tracks
import io.bidmachine.media3.exoplayer.offline.DownloadHelper
import io.bidmachine.media3.exoplayer.trackselection.TrackSelector
import io.bidmachine.media3.extractor.DefaultExtractorsFactory
import io.bidmachine.media3.extractor.Extractor
import java.lang.reflect.Constructor
import java.util.concurrent.ScheduledExecutorService
import kotlin.jvm.internal.PropertyReference1Impl
import kotlin.jvm.internal.ReflectionFactory
import kotlin.reflect.KProperty1
import xm.o_2
import xm.u_2

class MultiCallback(val key: Int) : wn.a_2.a_3<Any?>, DoubleFunction, Interpolator, Function<Any?, Any?>,
    FeatureManager.Callback, Consumer<Any?>, Predicate<Any?>, Bundleable.Creator<Bundleable>,
    TrackSelector.InvalidationListener, DefaultExtractorsFactory.ExtensionLoader.ConstructorSupplier, xm.d_2<Any>,
    OnFailureListener {

    override fun accept(p0: Any?) {
        (p0 as DrmSessionEventListener.EventDispatcher).drmKeysRemoved()
    }

    override fun apply(p0: Any?): Any? {
        return com.applovin.impl.sdk.ad.b_2.u(p0 as y4_2)
    }

    override fun b(provider: wn.b_2<Any?>) {
        (provider.get() as io.a_2).a()
        if (Log.isLoggable("FirebaseCrashlytics", Log.DEBUG)) {
            Log.d("FirebaseCrashlytics", "Registering RemoteConfig Rollouts subscriber", null)
        }
    }

    override fun c(container: u_2): Any {
        // reads the registrar's scheduled executor before handing out the shared instance
        val scheduledExecutor: o_2<ScheduledExecutorService> = ExecutorsRegistrar.a
        return ym.k_2.INSTANCE
    }

    override fun fromBundle(bundle: Bundle): Bundleable {
        // Key 10 restores a PercentageRating from the bundle; every other key restores Tracks.
        return if (key == 10){
            PercentageRating.b(bundle)
        }else {
            Tracks.a(bundle)
        }
    }

    override fun getConstructor(): Constructor<out Extractor>? {
        return DefaultExtractorsFactory.b()
    }

    override fun getInterpolation(input: Float): Float {
        return Transition.a(input)
    }

    override fun invoke(p0: Double): Double {
        return ColorSpaces.a(p0)
    }

    override fun onCompleted(p0: Boolean) {
        `AppEventsManager$start$1`.n(p0)
    }

    override fun onFailure(p0: Exception) {
        Log.e("FirebaseCrashlytics", "Error fetching settings.", p0)
    }

    override fun onTrackSelectionsInvalidated() {
        DownloadHelper.d()
    }

    override fun test(p0: Any?): Boolean {
        return UbCommonInterface.e(p0 as AdMarkup)
    }

    companion object {

        @JvmStatic
        fun hashCombine(base: Int, offset: Int, multiplier: Int, addend: Int, scale: Int): Int {
            return ((base + offset) * multiplier + addend) * scale
        }

        @JvmStatic
        fun createProperty(owner: Class<*>, name: String, signature: String, flags: Int, factory: ReflectionFactory): KProperty1<*, *> {
            // Builds a one-receiver property reference from owner, name, signature and flags, and
            // lets factory return the KProperty1 for it.
            return factory.property1(PropertyReference1Impl(owner, name, signature, flags))
        }

        @JvmStatic
        fun invokeWithSum(first: Int, second: Int, callback: (Int) -> Unit) {
            // The callback gets the sum, not the two values: 2 and 3 invoke it with 5.
            return callback(first + second)
        }

        @JvmStatic
        fun logInfo(tag: String, applicationId: String, eventName: String, message: String) {
            // Logger.i receives message first and the three strings joined with no separator
            // second, so tag "A", id "b" and event "c" give "Abc".
            Logger.i(message, tag + applicationId + eventName)
        }
    }

}
