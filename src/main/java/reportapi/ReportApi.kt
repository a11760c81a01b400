package reportapi

import app.analytics.controller.CallbackDispatcher
import app.api.ServiceUrl
import com.lorrafen.billing.web.PurchaseInfoSerializer
import com.lorrafen.web.utils.DeviceInfoSerializer
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.schedulers.Schedulers
import okhttp3.OkHttpClient
import purchases.PurchaseInfo

/**
 * Reports the purchases owned to the maker's server; a purchase is sent again until a report
 * holding it has been sent.
 */
class ReportApi(
    private val purchases: Flowable<List<PurchaseInfo>>,
    appId: String,
    val deviceInfoSerializer: DeviceInfoSerializer,
) {

    val httpClient = OkHttpClient()
    val endpoint = ServiceUrl.resolve("https://billing.example/reportApi")
    val headers = mapOf("x-easy-appid" to appId)
    val serializer = PurchaseInfoSerializer()
    val sent: MutableSet<String> = java.util.Collections.synchronizedSet(HashSet())

    fun reportApi(): Completable =
        purchases
            .observeOn(Schedulers.io())
            .map { list -> list.filter { it.json !in sent } }
            .filter { it.isNotEmpty() }
            .concatMapCompletable { reports -> Completable.fromAction { CallbackDispatcher(this, 3).invoke(reports) } }
}
