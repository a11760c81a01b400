package reportapi

import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import java.io.IOException

/** POSTs a report to [endpoint]; a response other than 2xx is an error. */
class ReportRequest(
    private val httpClient: OkHttpClient,
    private val endpoint: String,
    private val headers: Map<String, String>,
    private val serializer: ReportSerializer,
) {

    fun send(reports: List<*>) {
        val request = Request.Builder()
            .url(endpoint)
            .apply { headers.forEach { (name, value) -> header(name, value) } }
            .post(serializer.serialize(reports).toRequestBody("application/json".toMediaType()))
            .build()
        httpClient.newCall(request).execute().use { response ->
            if (!response.isSuccessful) throw IOException("ReportApi: HTTP ${response.code}")
        }
    }
}
