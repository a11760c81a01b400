package maxsdk

import com.applovin.mediation.MaxAdWaterfallInfo
import com.lorrafen.ads.AdType
import impression.ImpressionId

/**
 * The MAX waterfall one load went through.
 */
class WaterfallInfo(
    val adType: AdType,
    val impressionId: ImpressionId,
    val name: String?,
    val testName: String?,
    val latencyMillis: Long,
    val didLoadAd: Boolean?
)

fun createWaterfallInfo(
    waterfall: MaxAdWaterfallInfo?,
    bid: ImpressionId,
    adType: AdType,
    didLoadAd: Boolean?
): WaterfallInfo = WaterfallInfo(
    adType = adType,
    impressionId = bid,
    name = waterfall?.name,
    testName = waterfall?.testName,
    latencyMillis = waterfall?.latencyMillis ?: 0L,
    didLoadAd = didLoadAd
)
