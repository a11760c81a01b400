package common

import android.content.Context
import android.graphics.Point
import android.view.WindowManager

/**
 * The real size of the device's display, system bars included.
 */
object ContextInfo {

    /**
     * Null when the context gives no WindowManager.
     */
    fun from(context: Context): Point? {
        val manager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager? ?: return null
        val point = Point()
        manager.defaultDisplay.getRealSize(point)
        return point
    }
}
