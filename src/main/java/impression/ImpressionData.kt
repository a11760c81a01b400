package impression

import com.lorrafen.ads.AdNetwork
import com.lorrafen.ads.AdType

/**
 * What one loaded ad is worth and where it came from.
 */
open class ImpressionData(
    val adType: AdType,
    val impressionId: ImpressionId,
    val revenue: Double,
    val loadTime: Long,
    val showTime: Long,
    val network: AdNetwork,
    val adUnit: String?
)
