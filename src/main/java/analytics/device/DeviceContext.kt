package analytics.device

import attribution.AttributionProvider
import referrer.ReferrerInfo

/**
 * Groups device info with attribution; referrer info may be null.
 */
class DeviceContext(
    val deviceInfo: DeviceInfo2,
    val referrerInfo: ReferrerInfo?,
    val attributionDataProvider: AttributionProvider,
)
