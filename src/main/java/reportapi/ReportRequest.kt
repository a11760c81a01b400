package reportapi

import com.google.gson.GsonBuilder
import com.lorrafen.billing.web.PurchaseInfoSerializer
import com.lorrafen.web.utils.DeviceInfoSerializer
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import purchases.PurchaseInfo

/** Builds the POST of a report to [endpoint]; ResultDispatcher sends it. */
class ReportRequest(
    val client: OkHttpClient,
    private val endpoint: String,
    private val headers: Map<String, String>,
    private val serializer: PurchaseInfoSerializer,
    val deviceInfoSerializer: DeviceInfoSerializer,
) {

    val gson = GsonBuilder().registerTypeAdapter(PurchaseInfo::class.java, serializer).create()

    fun createPostRequest(body: RequestBody): Request =
        Request.Builder()
            .url(endpoint)
            .apply { headers.forEach { (name, value) -> header(name, value) } }
            .post(body)
            .build()
}
