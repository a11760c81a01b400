/*
 * Bundles many single-method callback interfaces into one class whose constructor value kind
 * selects, in apply and fromBundle, which library call handles the argument. The parse method
 * reads one JSON object into a SketchyResponse, skipping unknown keys and rejecting null or absent
 * required fields. The remaining interface methods cast their argument and pass it to one fixed
 * static call. The companion object holds small static helpers that share no state with instances.
 */
package androidx.compose.ui.graphics

import android.os.Bundle
import android.util.JsonReader
import androidx.activity.result.ActivityResultCallback
import androidx.arch.core.util.Function
import androidx.compose.foundation.c_2
import billing.BillingException
import billing.event.BillingErrorEvent
import com.applovin.impl.y4_2
import com.lorrafen.billing.unity.BillingPlugin
import com.lorrafen.wrappers.EasyUtils
import com.google.android.exoplayer2.Bundleable
import com.google.android.exoplayer2.video.VideoSize
import com.mbridge.msdk.foundation.tools.t0_2
import com.smaato.sdk.core.ub.AdMarkup
import com.smaato.sdk.core.ub.UbCache
import com.smaato.sdk.core.util.fi.Predicate
import com.smaato.sdk.video.fi.CheckedFunction
import com.smaato.sdk.video.vast.parser.MediaFileParser
import io.bidmachine.AdRequest
import io.bidmachine.media3.common.MediaItem
import io.bidmachine.media3.common.StarRating
import io.bidmachine.media3.common.util.Consumer
import io.bidmachine.media3.exoplayer.source.SampleQueue
import io.bidmachine.utils.lazy.LazyValue
import jsonparse.JsonParsing
import mapper.Mapper
import model.SketchyResponse

/**
 * Only apply and fromBundle read kind; every other method behaves the same whatever kind was
 * passed.
 */
class w_2(val kind: Int) :
    Function<Any?, Any?>,
    ActivityResultCallback<Boolean>,
    Bundleable.Creator<Bundleable>,
    Predicate<Any?>,
    JsonParsing.ObjectParser<Any?>,
    LazyValue<Any?>,
    io.bidmachine.media3.common.Bundleable.Creator<io.bidmachine.media3.common.Bundleable>,
    Consumer<Any?>,
    CheckedFunction<Any?, Any?>,
    Mapper<Any?, Any?>
{
    /**
     * Consumes exactly one JSON object, so the reader must be positioned at its opening brace.
     */
    override fun parse(reader: JsonReader): Any? {
        reader.beginObject()
        // A default of 0 cannot be mistaken for a real value, because setBits records whether the
        // key was seen.
        var importance = 0
        // bit 0 marks that "importance" was read
        var setBits = 0
        var name: String? = null
        var frames: List<*>? = null
        while (reader.hasNext()) {
            var z = false
            val jsonName = reader.nextName()
            // A hash match is confirmed by the string comparison, so a different key with a
            // colliding hash is skipped rather than misread.
            when (jsonName.hashCode()) {
                3373707 -> {
                    if (jsonName == "name") {
                        name = reader.nextString()
                        if (name == null) {
                            z = true
                        }
                        if (z) {
                            throw NullPointerException("Null name")
                        }
                    } else {
                        reader.skipValue()
                        continue
                    }
                }

                2125650548 -> {
                    if (jsonName == "importance") {
                        importance = reader.nextInt()
                        setBits = setBits or 0x1
                    } else {
                        reader.skipValue()
                        continue
                    }
                }

                -1266514778 -> {
                    if (jsonName == "frames") {
                        // The array is read through JsonParsing.parseArray with the given element
                        // parser, and a null result is rejected straight away.
                        frames = JsonParsing.parseArray(reader, c_2(7))
                        if (frames == null) {
                            z = true
                        }
                        if (z) {
                            throw NullPointerException("Null frames")
                        }
                    } else {
                        reader.skipValue()
                        continue
                    }
                }
                else -> reader.skipValue()
            }
        }
        reader.endObject()
        // Success requires all three keys; an object with name and frames but no importance fails
        // even though importance holds 0.
        if (setBits == 0x1 && name != null && frames != null) {
            return SketchyResponse(name, importance, frames)
        }
        // Collects each missing field's name with a leading space; an object holding only name
        // yields " importance frames".
        val sb = StringBuilder()
        if (name == null) {
            sb.append(" name")
        }
        if ((setBits and 0x1) == 0) {
            sb.append(" importance")
        }
        if (frames == null) {
            sb.append(" frames")
        }
        throw IllegalStateException(androidx.compose.animation.core.a_2.e("Missing required properties:", sb))
    }
    companion object {
        @JvmStatic
        fun dpToPx(dp: Float): Int {
            // Converts dp using the context returned by the controller chain, so that controller
            // must already be set up.
            return t0_2.a(com.mbridge.msdk.foundation.controller.c_2.n().d(), dp)
        }

        @JvmStatic
        fun sumProducts(a: Int, b: Int, c: Int, d: Int): Int {
            return a * b + c * d
        }

        @JvmStatic
        fun concatStrings(a: String, b: String, c: String): String {
            return a + b + c
        }
    }

    override fun test(`object`: Any?): Boolean {
        // The argument must be an AdMarkup, or the cast throws ClassCastException.
        return UbCache.a(`object` as AdMarkup)
    }

    override fun get() = AdRequest.i()

    override fun accept(`object`: Any?) {
        SampleQueue.a(`object` as SampleQueue.c_2)
    }

    override fun apply(`object`: Any?): Any? {
        // Kinds 2 and 12 choose their own delegate; any other kind treats the argument as a
        // Throwable.
        when (kind) {
            2 -> {
                return com.applovin.impl.sdk.ad.b_2.J(`object` as y4_2)
            }
            12 -> {
                return MediaFileParser.d(`object` as String)
            }
            else -> {
                // Wraps the failure into a BillingException and sends it as a fixed
                // "ESProductsRequestFailed" error event, returning the Unity message built from
                // it.
                val throwable = `object` as Throwable
                val plugin = BillingPlugin
                val wrap : BillingException = BillingException.BillingExceptionFactory.wrap(throwable)
                var errorEvent = BillingErrorEvent("ESProductsRequestFailed", wrap)

                return plugin.toUnityMessage(errorEvent)
            }
        }
    }

    override fun fromBundle(bundle: Bundle): io.bidmachine.media3.common.Bundleable {
        // Kind 9 restores a clipping configuration; any other kind restores a StarRating from the
        // same bundle.
        when (kind) {
            9 -> {
                return MediaItem.ClippingConfiguration.a(bundle)
            }

            else -> {
                return StarRating.b(bundle)
            }
        }
    }

    override fun fromBundle_2(bundle: Bundle): Bundleable {
        return VideoSize.a(bundle)
    }

    override fun onActivityResult(p0: Boolean) {
        // Forwards the permission grant result unchanged.
        EasyUtils.onPermissionResult(p0)
    }
}
