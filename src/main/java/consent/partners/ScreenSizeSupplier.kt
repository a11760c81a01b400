/*
 * Works as a supplier keyed by kind: kind 0 returns the fragment's view model factory, and kind 1
 * measures the usable screen size from a DeviceInfoCollector's context and formats it. Any other
 * kind passes the source to the static r function of its own class. On API 30 and later, the size
 * comes from the current window metrics of the application context. Earlier versions read the
 * default display size.
 */
package consent.partners

import android.graphics.Point
import android.os.Build
import android.view.WindowInsets
import analytics.device.DeviceInfoCollector
import com.lorrafen.consent2.ui.adpreferences.partners.PartnersFragment
import com.ogury.ad.internal.d8_2
import util.ContextUtils

class ScreenSizeSupplier(val source: Any?, val kind: Int) : () -> Any? {
    override fun invoke(): Any? {
        return when (kind) {
            0 -> (source as PartnersFragment).viewModelFactory
            1 -> {
                val context = (source as DeviceInfoCollector).context
                // point stays null when no window manager or window metrics are available, and
                // formatResolution then receives null.
                var point: Point? = null
                if (Build.VERSION.SDK_INT >= 30) {
                    val applicationContext = context.applicationContext
                    val windowMetrics = ContextUtils.getWindowManager(applicationContext)?.currentWindowMetrics
                    if (windowMetrics != null) {
                        // usable area excludes navigation bars and display cutouts
                        val insets = windowMetrics.windowInsets.getInsetsIgnoringVisibility(
                            WindowInsets.Type.navigationBars() or WindowInsets.Type.displayCutout()
                        )
                        val horizontalInsets = insets.left + insets.right
                        val verticalInsets = insets.bottom + insets.top
                        val bounds = windowMetrics.bounds
                        // For example, 1080x2400 bounds with a 132 px bottom navigation bar and an
                        // 80 px top cutout give 1080x2188.
                        point = Point(bounds.width() - horizontalInsets, bounds.height() - verticalInsets)
                    }
                } else {
                    val manager = ContextUtils.getWindowManager(context)
                    if (manager != null) {
                        val defaultDisplay = manager.defaultDisplay
                        point = Point()
                        defaultDisplay.getSize(point)
                    }
                }
                DeviceInfoCollector.formatResolution(point)
            }

            else -> d8_2.r(source as d8_2)
        }
    }
}
