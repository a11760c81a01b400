package reportapi

import com.google.gson.Gson
import com.lorrafen.web.utils.DeviceInfoSerializer
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody

/** Builds the POST of a report to [endpoint]; ResultDispatcher sends it. */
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
}
