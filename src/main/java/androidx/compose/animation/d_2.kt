/*
 * A stateless adapter whose apply conversion is chosen by the mode fixed at construction. Its
 * companion helpers finish a path and open a composer group.
 */
package androidx.compose.animation

import android.os.Bundle
import android.util.DisplayMetrics

import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.PathBuilder

import com.google.android.exoplayer2.Bundleable
import com.google.android.exoplayer2.MediaItem
import com.smaato.sdk.core.util.UIUtils
import com.smaato.sdk.core.util.fi.Function
import com.smaato.sdk.video.fi.CheckedFunction

/** [a] selects the conversion that [apply] performs. */
class d_2(@JvmField val a: Int) : Bundleable.Creator<Bundleable>, Function<Any?, Any?>, CheckedFunction<Any?, Any?> {

    companion object {
        @JvmStatic
        fun a(builder: PathBuilder, x: Float, y: Float, dy: Float) {
            // A line to (x, y), then a vertical step of dy, then close back to the subpath start;
            // for example, x 4, y 0 and dy 2 reach (4, 2) before closing.
            builder.lineTo(x, y)
            builder.verticalLineToRelative(dy)
            builder.close()
        }

        /** Starts a replaceable group; [parameterName] is not used otherwise. */
        @JvmStatic
        fun b(modifier: Modifier, parameterName: String, composer: Composer, key: Int): Boolean {
            // modifier is also unread. The return value only reports whether tracing is active.
            composer.startReplaceableGroup(key)
            return isTraceInProgress()
        }
    }

    override fun apply(input: Any?): Any? {
        return when (a) {
            // Mode 2 converts DisplayMetrics. Every other mode parses a String, so "1.5" gives
            // 1.5f, and non-numeric text throws NumberFormatException.
            2 -> UIUtils.a(input as DisplayMetrics)
            else -> (input as String).toFloat()
        }
    }

    override fun fromBundle_2(bundle: Bundle): Bundleable = MediaItem.a(bundle)
}
