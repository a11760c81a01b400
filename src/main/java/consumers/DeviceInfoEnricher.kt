/*
 * Adds app version, ads module, connection, locale, time zone, OS and device fields to each
 * event's params. Most values come from the shared DeviceInfoCollector, the connection type comes
 * from NetworkInfo, and the device identity comes from android.os.Build.
 */
package consumers

import android.os.Build
import app.events3.EtsEvent
import network.NetworkInfo
import java.util.TimeZone
import kotlin.math.abs

internal class DeviceInfoEnricher(
    private val networkInfo: NetworkInfo,
    private val sdkConfig: ConfigHolder,
) : EventParamsEnricher {

    override fun enrich(event: EtsEvent) {
        with(sdkConfig.config) {
            // The cast throws if firebaseAnalyticsHolder does not hold a String.
            event.params.putString(
                "app_version",
                firebaseAnalyticsHolder.value as String
            )
            // Joins the firebaseAnalyticsHolder and adjustTrackerHolder values with a dot.
            event.params.putString("app_version_raw", "${firebaseAnalyticsHolder.value}.${adjustTrackerHolder.value}")
            event.params.putString("ads_module", sdkVersionStream)
            event.params.putString("connection_type", networkInfo.connectivity.connectionType)
            event.params.putString("locale", locale.toLanguageTag())
            // Uses the raw offset, so daylight saving is not reflected. Example: rawOffset
            // -19800000 gives prefix "-", absOffset 19800000, 5 hours and 30 minutes, so the
            // result is UTC-05:30.
            event.params.putString("timezone", TimeZone.getDefault().let { tz ->
                val rawOffset = tz.rawOffset
                val prefix = if (rawOffset < 0) "-" else "+"
                val absOffset = abs(rawOffset)
                val hours = absOffset / 3_600_000L
                val minutes = (absOffset % 3_600_000L) / 60_000L
                "UTC$prefix${hours.toString().padStart(2, '0')}:${minutes.toString().padStart(2, '0')}"
            })
            event.params.putString("os_name", os)
            event.params.putString("os_version", osVersion)
            event.params.putString("device_codename", Build.DEVICE)
            event.params.putString("device_brand", Build.BRAND)
            event.params.putString("device_manufacturer", Build.MANUFACTURER)
            event.params.putString("device_model", Build.MODEL)
        }
    }
}
