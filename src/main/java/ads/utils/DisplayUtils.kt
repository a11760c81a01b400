/*
 * Provides screen-size helpers: the default display's width in pixels and a conversion from dp to
 * pixels.
 */
package ads.utils

import android.content.Context
import android.content.res.Resources
import android.util.DisplayMetrics
import android.util.TypedValue
import android.view.Display
import android.view.WindowManager
import kotlin.math.roundToInt

internal fun Context.getScreenWidth(): Int {
    val wm: WindowManager =
        getSystemService(Context.WINDOW_SERVICE) as WindowManager;
    val display: Display = wm.defaultDisplay
    val metrics = DisplayMetrics()
    display.getMetrics(metrics);
    return metrics.widthPixels
}

/**
 * Uses the system display metrics, so 50 dp at density 2.0 gives 100 px, rounded to the nearest
 * int.
 */
internal fun Int.dpToPx(): Int {
    return TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP,
        toFloat(),
        Resources.getSystem().displayMetrics
    ).roundToInt()
}
