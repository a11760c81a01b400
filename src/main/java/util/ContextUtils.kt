package util

import android.content.Context
import android.view.WindowManager

object ContextUtils {

    /**
     * null when the context gives no window service.
     */
    fun getWindowManager(context: Context): WindowManager? =
        context.getSystemService(Context.WINDOW_SERVICE) as WindowManager?
}
