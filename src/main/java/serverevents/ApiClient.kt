package serverevents

import analytics.device.DeviceInfoCollector
import com.google.gson.Gson
import okhttp3.OkHttpClient

/** What a server-events request needs: the device's ids, the HTTP client and the JSON parser. */
class ApiClient(val deviceInfo: DeviceInfoCollector, val httpClient: OkHttpClient, val gson: Gson)
