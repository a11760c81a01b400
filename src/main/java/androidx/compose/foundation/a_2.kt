/*
 * A stateless adapter implementing seven callback interfaces. Each method forwards its argument to
 * one static helper, reads one field or returns a fixed value. The two bundle creators serve two
 * different Bundleable types: fromBundle_2 returns the player's type and fromBundle returns the
 * media3 type. Companion helpers cover arithmetic, inspector properties, random ids and warning
 * logs.
 */
package androidx.compose.foundation

import android.content.Context
import android.os.Bundle
import android.util.Log

import androidx.compose.ui.platform.InspectorInfo
import androidx.compose.ui.platform.ValueElementSequence

import com.google.android.exoplayer2.Bundleable
import com.google.android.exoplayer2.PercentageRating
import com.google.android.exoplayer2.metadata.id3.Id3Decoder
import com.google.firebase.sessions.FirebaseSessionsRegistrar

import com.google.firebase.components.ComponentContainer
import com.google.firebase.components.ComponentFactory
import com.google.firebase.platforminfo.LibraryVersionComponent

import io.bidmachine.media3.common.AudioAttributes
import io.bidmachine.media3.common.util.Consumer
import io.bidmachine.media3.exoplayer.drm.DefaultDrmSession
import io.bidmachine.media3.exoplayer.drm.DrmSessionEventListener

import java.util.UUID

import io.reactivex.functions.Function

import com.gojuno.koptional.None


class a_2 : Bundleable.Creator<Bundleable>, Id3Decoder.FramePredicate,
    io.bidmachine.media3.common.Bundleable.Creator<io.bidmachine.media3.common.Bundleable>, Consumer<Any?>,
    Function<Throwable, Any>, ComponentFactory<Any>, LibraryVersionComponent.VersionExtractor<Context> {

    companion object {

        /**
         * Division truncates before multiplying, so a(10, 3, 4, 1) is 10 / 3 = 3, then 3 * 4 = 12,
         * then 12 + 1 = 13. A chunkCount of 0 throws ArithmeticException.
         */
        @JvmStatic
        @Suppress("NOTHING_TO_INLINE")
        inline fun a(
            baseValue: Int,
            chunkCount: Int,
            stride: Int,
            initialValue: Int,
        ): Int = baseValue / chunkCount * stride + initialValue

        /** Sets a boolean value on [sequence] and returns the properties of [info]. */
        @JvmStatic
        @Suppress("NOTHING_TO_INLINE")
        inline fun d(
            value: Boolean,
            sequence: ValueElementSequence,
            key: String,
            info: InspectorInfo,
        ): ValueElementSequence {
            // The value goes onto the sequence passed in, which need not be the properties
            // sequence of info that is returned.
            sequence.set(key, value)
            return info.properties
        }

        /** Generates a random UUID string; [id] is not used otherwise. */
        @JvmStatic
        @Suppress("NOTHING_TO_INLINE")
        inline fun e(id: String): String {
            // Each call yields a fresh random UUID in its 36-character hyphenated form.
            return UUID.randomUUID().toString()
        }

        @JvmStatic
        @Suppress("NOTHING_TO_INLINE")
        inline fun f(level: Int, prefix: String, suffix: String) {
            // The tag is suffix and the message is prefix followed by the decimal level, so f(3,
            // "lvl ", "T") logs "lvl 3" under tag "T".
            Log.w(suffix, prefix + level)
        }

        @JvmStatic
        @Suppress("NOTHING_TO_INLINE")
        inline fun g(lt: String, str0: String, str1: String) {
            // This has the same tag and message layout as f, but logs through the player's Log
            // utility with a string detail.
            com.google.android.exoplayer2.util.Log.w(str1, lt + str0)
        }

        @JvmStatic
        @Suppress("NOTHING_TO_INLINE")
        inline fun h(level: Int, prefix: String, suffix: String) {
            // This matches f except that it logs through the player's Log utility.
            com.google.android.exoplayer2.util.Log.w(suffix, prefix + level)
        }
    }

    override fun extract(context: Context): String =
        context.applicationInfo?.minSdkVersion?.toString() ?: ""

    override fun apply(error: Throwable): Any {
        // Every error maps to None and the throwable is dropped, so downstream sees an empty value
        // instead of a failure.
        return None
    }

    override fun fromBundle_2(bundle: Bundle): Bundleable =
        PercentageRating.b(bundle)

    override fun evaluate(version: Int, id0: Int, id1: Int, id2: Int, id3: Int): Boolean {
        // The frame version and four id values are forwarded unchanged.
        return Id3Decoder.a(version, id0, id1, id2, id3)
    }

    override fun create(container: ComponentContainer): Any = FirebaseSessionsRegistrar.e(container)

    override fun accept(dispatcher: Any?) {
        // The argument must be an event dispatcher or the cast throws.
        DefaultDrmSession.b(dispatcher as DrmSessionEventListener.EventDispatcher)
    }

    override fun fromBundle(bundle: Bundle): io.bidmachine.media3.common.Bundleable = AudioAttributes.a(bundle)
}
