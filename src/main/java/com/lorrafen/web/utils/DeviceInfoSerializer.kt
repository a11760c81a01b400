/*
 * Turns a DeviceInfoCollector into a flat Gson JsonObject in which every property is a string, so
 * it can be registered with Gson as that type's serializer. serialize reads the fields of the
 * passed src, puts them in a key-to-value map that starts with a fixed "source" of "launch", and
 * copies each entry into the object.
 */
package com.lorrafen.web.utils

import analytics.device.DeviceInfoCollector
import androidx.webkit.WebViewCompat
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import java.lang.reflect.Type

class DeviceInfoSerializer(val deviceInfo: DeviceInfoCollector) :
    JsonSerializer<DeviceInfoCollector> {

    override fun serialize(
        src: DeviceInfoCollector,
        typeOfSrc: Type,
        context: JsonSerializationContext
    ): JsonElement {
        return JsonObject().apply {
            // Missing ad and install identifiers, and a missing WebView package, become empty
            // strings, so no key is dropped or set to null. The WebView package is looked up
            // twice: once for its name and once for its version.
            val map = mapOf(
                "source" to "launch",

                "devicetype" to src.appName,
                "device_codename" to src.device,
                "device_brand" to src.brand,
                "device_manufacturer" to src.manufacturer,
                "device_model" to src.model,

                "resolution_app" to src.firebaseInstanceIdHolder.value,
                "resolution_real" to src.adjustIdHolder.value,

                "platform" to src.os,
                "os_version" to src.osVersion,

                "locale" to src.locale.toString(),

                "google_ad_id" to (src.adjustAdid?:""),

                "instance_id" to (src.adjustInstallId?:""),

                "adid" to (src.attributionToken?: ""),
                "app_id" to src.packageName,
                "app_version" to src.adjustTrackerHolder.value,
                "limited_ad_tracking" to src.limitedAdTracking.toString(),
                "utc_offset" to src.timeZoneOffset.toString(),

                "app_version_code" to src.firebaseAnalyticsHolder.value,
                "device_density_code" to src.densityBucket,
                "device_density" to src.densityDpi,

                "ads_version" to src.sdkVersion,

                "webview_package" to (WebViewCompat.getCurrentWebViewPackage(src.context)?.packageName ?: ""),
                "webview_version" to (WebViewCompat.getCurrentWebViewPackage(src.context)?.versionName ?: ""),
                "s_cnt" to src.sessionTracker.getSession().sessionId.toString(),

                "installer" to src.consentHolder.value
            )

            map.forEach {
                // Each value is cast to String, so addProperty stores it as a JSON string rather
                // than a number. The keys keep the map's insertion order.
                addProperty(it.key, it.value as String)
            }
        }
    }

}
