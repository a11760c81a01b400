/*
 * Implements several single-method interfaces. Each method hands its input to one static helper,
 * reads one field or marks an ad finished. The companion holds helpers for integer sums, string
 * building and reflective property references. No state is kept, so instances are interchangeable
 * and calls need no order.
 */
package androidx.compose.animation.core

import android.content.Context
import android.os.Bundle

import com.google.android.gms.internal.play_billing.zzbi
import com.google.firebase.sessions.FirebaseSessionsRegistrar
import com.smaato.sdk.video.fi.CheckedFunction
import com.smaato.sdk.video.vast.parser.StaticResourceParser

import go.VersionComponent

import io.bidmachine.AdProcessCallback
import io.bidmachine.Executable
import io.bidmachine.media3.common.AdPlaybackState
import io.bidmachine.media3.common.Bundleable

import kotlin.jvm.internal.MutablePropertyReference1Impl
import kotlin.jvm.internal.ReflectionFactory
import kotlin.reflect.KMutableProperty1

import xm.DependencyContainer
import singleton.InstanceFactory

class a_2 : InstanceFactory, Bundleable.Creator<Bundleable>, CheckedFunction<Any?, Any?>, VersionComponent.Extractor,
    Executable<Any?> {

    companion object {

        @JvmStatic
        fun a(value: Int, first: Int, second: Int, third: Int): Int {
            // The three addends go onto the helper's result with plain Int arithmetic, which wraps
            // on overflow.
            return zzbi.zzx(value) + first + second + third
        }

        @JvmStatic
        @Suppress("NOTHING_TO_INLINE")
        inline fun d(prefix: String, number: Int, suffix: Char): String {
            // For example, d("v", 3, 'x') returns "v3x".
            return StringBuilder(prefix).append(number).append(suffix).toString()
        }

        /** Concatenates the contents of a StringBuilder to a String. */
        @JvmStatic
        @Suppress("NOTHING_TO_INLINE")
        inline fun e(prefix: String, builder: StringBuilder): String {
            // The builder's current content is copied via toString, so e("a", StringBuilder("b"))
            // is "ab" and later changes to the builder do not affect it.
            return prefix + builder
        }

        /** Creates a mutable property reference through the given reflection factory. */
        @JvmStatic
        fun f(
            ownerClass: Class<*>,
            propertyName: String,
            propertySignature: String,
            flags: Int,
            factory: ReflectionFactory,
        ): KMutableProperty1<*, *> {
            // Owner, name, signature and flags are wrapped in a reference object, and the factory
            // turns that object into the returned KMutableProperty1.
            return factory.mutableProperty1(
                MutablePropertyReference1Impl(
                    ownerClass,
                    propertyName,
                    propertySignature,
                    flags,
                )
            )
        }

        /** Appends the class name and then [variable] to [builder]. */
        @JvmStatic
        @Suppress("NOTHING_TO_INLINE")
        inline fun g(className: Class<*>, builder: StringBuilder, variable: String) {
            // No separator is added, so String::class.java with ".x" appends "java.lang.String.x".
            builder.append(className.name)
            builder.append(variable)
        }
    }

    override fun create(container: DependencyContainer): Any = FirebaseSessionsRegistrar.f(container)

    override fun extract(context: Context): String =
        context.applicationInfo?.targetSdkVersion?.toString() ?: ""

    /**
     * The input must be a String or the cast throws.
     */
    override fun apply(input: Any?): Any? = StaticResourceParser.b(input as String)

    override fun fromBundle(bundle: Bundle): Bundleable {
        return AdPlaybackState.AdGroup.a(bundle)
    }

    /**
     * Marks the ad finished; by contrast, b_2.execute marks it expired.
     */
    override fun execute(ad: Any?) {
        (ad as AdProcessCallback).processFinished()
    }
}
