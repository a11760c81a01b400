package app.selection

import app.api.ServiceUrl
import connectivity.ConnectionManager
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.Request

/**
 * Downloads the vendor list JSON for [countryCode] at the server's current list [version].
 * Blocks; a failed request or an unsuccessful answer throws.
 */
internal fun ConnectionManager.requestVendorList(countryCode: String, version: Int): String {
    val url = ServiceUrl.resolve("https://consent.service.example/api/v3/vendor-list").toHttpUrl()
        .newBuilder()
        .addQueryParameter("country", countryCode)
        .addQueryParameter("version", version.toString())
        .build()
    httpClient().newCall(Request.Builder().url(url).get().build()).execute().use { response ->
        if (!response.isSuccessful) throw Exception("[VendorList] request failed: ${response.code}")
        return response.body!!.string()
    }
}
