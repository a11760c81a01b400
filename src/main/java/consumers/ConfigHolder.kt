/*
 * Wraps a DeviceInfoCollector built from the Context, so enrichers share one instance as config.
 */
package consumers

import android.content.Context
import analytics.device.DeviceInfoCollector

internal class ConfigHolder(context: Context) {
    val config = DeviceInfoCollector(context)
}
