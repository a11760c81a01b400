/*
 * Bundles several unrelated callbacks into one stateless class, with companion helpers for small
 * conversions. Three callbacks hand their arguments to one static helper. Token-fetch failures go
 * to the logger. Ad objects are cast and marked expired. Because nothing is stored between calls,
 * instances can be shared and the methods called in any order.
 */
package androidx.compose.animation

import androidx.compose.runtime.Composer
import androidx.compose.runtime.SkippableUpdater
import androidx.compose.runtime.Updater
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.platform.ViewConfiguration

import core.Logger

import com.facebook.AccessToken
import com.facebook.FacebookSdk
import com.facebook.GraphRequest
import com.facebook.appevents.`AppEventsManager$start$1`
import com.facebook.internal.FeatureManager
import com.google.android.gms.tasks.OnFailureListener

import fcmlog.FcmLog

import io.bidmachine.AdProcessCallback
import io.bidmachine.Executable

import java.util.logging.Level

import net.pubnative.lite.sdk.analytics.ReportingEvent

import org.json.JSONObject

class b_2 : Executable<Any?>, FeatureManager.Callback, OnFailureListener, FacebookSdk.GraphRequestCreator {

    companion object {
        /** Accepts only the codes 1 to 5; anything else throws. */
        @JvmStatic
        fun a(code: Int): Int = when (code) {
            // Each accepted code maps to itself, so a(3) returns 3. Out-of-range codes raise
            // NullPointerException, not IllegalArgumentException.
            1 -> 1
            2 -> 2
            3 -> 3
            4 -> 4
            5 -> 5
            else -> throw NullPointerException()
        }

        /**
         * The color hash gets parity added and is then multiplied by divisor, so hash 10, parity 1
         * and divisor 31 give (10 + 1) * 31 = 341. Int overflow wraps silently.
         */
        @JvmStatic
        fun b(value: Long, parity: Int, divisor: Int): Int {
            val argbHash = Color.hashCode_impl(value)
            return (argbHash + parity) * divisor
        }

        @JvmStatic
        fun c(folder: ComposeUiNode.Companion, builder: Composer, cameraRotation: ViewConfiguration, derivedStateOf: Composer, theme: Composer): SkippableUpdater<*> {
            // The view configuration is written through the builder composer. The second composer
            // only has reusing enabled, and the third is what the returned updater wraps.
            Updater.set_impl_2(builder, cameraRotation, folder.SetViewConfiguration)
            derivedStateOf.enableReusing()
            return SkippableUpdater.box_impl(SkippableUpdater.constructor_impl(theme))
        }

        /**
         * This uses the runtime class of main, so d(5, "!") boxes the Int and returns
         * "java.lang.Integer!".
         */
        @JvmStatic
        fun d(main: Number, postfix: String): String = main::class.java.name + postfix

        /**
         * Pieces are appended in the order prefix, symbol, name, timeoutMs, arrowColor, so e(30,
         * "a", "b", "c", "d") builds "abc30d". The builder is returned so callers can keep
         * appending.
         */
        @JvmStatic
        fun e(timeoutMs: Int, prefix: String, symbol: String, name: String, arrowColor: String): StringBuilder =
            StringBuilder(prefix).append(symbol).append(name).append(timeoutMs).append(arrowColor)

        @JvmStatic
        fun f(Event: ReportingEvent, adcontentAdFormat: String, eventname: String) {
            // The event is changed in place: it is stamped with the current wall-clock time, then
            // the ad format, then the platform taken from eventname.
            Event.setTimestamp(System.currentTimeMillis())
            Event.setAdFormat(adcontentAdFormat)
            Event.setPlatform(eventname)
        }

        @JvmStatic
        fun g(level: Int): String {
            // This names the same codes 1 to 5 that a accepts. Any other level yields the
            // four-letter text "null", not a null reference.
            return when (level) {
                1 -> "debug"
                2 -> "info"
                3 -> "warning"
                4 -> "error"
                5 -> "none"
                else -> "null"
            }
        }
    }

    override fun onCompleted(success: Boolean) {
        `AppEventsManager$start$1`.m(success)
    }

    override fun onFailure(exception: Exception) {
        val logger: Logger = FcmLog.logger
        val level = Level.WARNING
        // The message is built only when the logger is enabled. The exception is never rethrown,
        // so the failure ends here.
        if (logger.enabled) {
            val message = androidx.browser.trusted.h.f("Fetching token failed: ", exception.message)
            logger.delegate.log(level, message)
        }
    }

    /**
     * All four arguments, nulls included, are passed on unchanged.
     */
    override fun createPostRequest(
        accessToken: AccessToken?,
        graphPath: String?,
        parameters: JSONObject?,
        callback: GraphRequest.Callback?
    ) =FacebookSdk.b(accessToken,graphPath,parameters,callback)

    /**
     * A null or non-AdProcessCallback argument fails the cast with an exception before
     * processExpired runs.
     */
    override fun execute(ad: Any?) {
        (ad as AdProcessCallback).processExpired()
    }
}
