package geo

import app.api.ServiceUrl
import com.google.gson.Gson
import connectivity.ConnectionManager
import okhttp3.Request
import region.Region
import region.RegionResult

/**
 * Asks the consent server where the user is, with the vendor list versions for that country.
 * Blocks; a failed request or an unsuccessful answer throws.
 */
fun ConnectionManager.requestRegion(): RegionResult {
    val request = Request.Builder()
        .url(ServiceUrl.resolve("https://consent.service.example/api/v3/region"))
        .get()
        .build()
    httpClient().newCall(request).execute().use { response ->
        if (!response.isSuccessful) throw Exception("[Region] request failed: ${response.code}")
        val dto = Gson().fromJson(response.body!!.string(), RegionDto::class.java)
        return RegionResult(Region.fromDbValue(dto.region), dto.vendorListVersion, dto.minSpecVersion)
    }
}

/**
 * The server's answer: the region's dbValue and the vendor list versions.
 */
private class RegionDto(
    val region: Int,
    val vendorListVersion: Int,
    val minSpecVersion: Int
)
