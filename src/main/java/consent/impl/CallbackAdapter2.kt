/*
 * Lets one object stand in for several SDK, Tasks and RxJava callback types. Each method casts
 * target to the type it expects and delegates to it. A target or kind that does not match the
 * interface being called fails with ClassCastException.
 */
package consent.impl

import android.view.Display

import com.applovin.sdk.AppLovinSdk
import com.applovin.sdk.AppLovinSdkConfiguration
import com.google.android.gms.appset.AppSetIdInfo
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.smaato.sdk.core.network.Request
import com.vungle.ads.internal.platform.AndroidPlatform

import io.bidmachine.AdProcessCallback
import io.bidmachine.Executable
import io.bidmachine.media3.exoplayer.video.VideoFrameReleaseHelper
import io.bidmachine.protobuf.sdk.ContextualData
import io.bidmachine.protobuf.sdk.Device
import io.bidmachine.utils.BMError

import java.io.OutputStream

/**
 * Adapts [target] to several callback interfaces.
 * [kind] selects the behaviour where one interface serves more than one purpose.
 */
class CallbackAdapter(@JvmField val target: Any, @JvmField val kind: Int) : AppLovinSdk.SdkInitializationListener,
    OnSuccessListener<Any?>, VideoFrameReleaseHelper.DisplayHelper.Listener, Executable<Any?>, io.reactivex.functions.Function<Any, Any?>,
    Continuation<Any?, Any?>, io.reactivex.functions.Predicate<Any>, Request.Body {

    override fun onSdkInitialized(config: AppLovinSdkConfiguration) {
        (target as network.wrapper.InitSuccessCallback).invoke()
    }

    override fun test(p0: Any): Boolean {
        // The result of invoke is cast to Boolean, so the callback has to return a Boolean.
        return (target as consent.impl.ConsentCallback).invoke(p0) as Boolean
    }

    override fun onDefaultDisplayChanged(defaultDisplay: Display?) {
        VideoFrameReleaseHelper.a(target as VideoFrameReleaseHelper, defaultDisplay)
    }

    override fun execute(o: Any?) {
        // Kinds 3 and 4 have their own targets; every other kind treats target as a
        // ContextualData.Builder.
        when(kind) {
            3 -> io.bidmachine.c_2.d_2.i(target as BMError, o as AdProcessCallback)
            // Here o is taken as the GPU name string.
            4 -> (target as Device.Builder).setGpuname(o as String)
            else -> (target as ContextualData.Builder).setData(o as ContextualData.ImpressionData.Builder)
        }
    }

    override fun apply(p0: Any): Any? {
        // Only kind 7 uses TransformFunction; every other kind falls back to DispatchingFunction.
        return when(kind) {
            7 -> (target as transform.TransformFunction).invoke(p0)
            else -> (target as consumers.DispatchingFunction).invoke(p0)
        }
    }

    override fun onSuccess(obj: Any?) {
        AndroidPlatform.b(target as AndroidPlatform, obj as AppSetIdInfo)
    }

    /**
     * The incoming task is ignored: after running target, the continuation returns an already
     * completed task holding null.
     */
    override fun then(task: Task<Any?>): Any? {
        (target as Runnable).run()
        return Tasks.forResult<Any?>(null)
    }

    override fun writeTo(out: OutputStream) {
        Request.a(target as ByteArray, out)
    }

}
