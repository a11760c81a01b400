package reportapi

import com.google.gson.Gson
import com.lorrafen.web.utils.DeviceInfoSerializer
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import java.io.IOException

/** POSTs a report to [endpoint]; a response other than 2xx is an error. */
class ReportRequest(
    val client: OkHttpClient,
    private val endpoint: String,
    private val headers: Map<String, String>,
    private val serializer: ReportSerializer,
    val deviceInfoSerializer: DeviceInfoSerializer,
) {

    val gson = Gson()

    fun createPostRequest(body: RequestBody): Request =
        Request.Builder()
            .url(endpoint)
            .apply { headers.forEach { (name, value) -> header(name, value) } }
            .post(body)
            .build()

    fun send(reports: List<*>) {
        val request = createPostRequest(serializer.serialize(reports).toRequestBody("application/json".toMediaType()))
        client.newCall(request).execute().use { response ->
            if (!response.isSuccessful) throw IOException("ReportApi: HTTP ${response.code}")
        }
    }
}
