package mediation

import adresult.AdLoadResult
import com.lorrafen.ads.Price
import maxsdk.WaterfallInfo

sealed class MediatorResult<out T>(override val bidData: String?) : AdLoadResult<T> {
    class Success<T>(
        val ad: T,
        val placement: String? = null,
        bidData: String? = null,
        val info: WaterfallInfo? = null,
        val revenue: Price? = null
    ) : MediatorResult<T>(bidData)

    class Failure(
        val error: String?,
        bidData: String? = null,
        val waterfallInfo: WaterfallInfo? = null
    ) : MediatorResult<Nothing>(bidData)
}
