/*
 * Converts ironSource ImpressionData into an AdImpression with a fresh ImpressionId and -1 for
 * load and show times. Revenue is multiplied by 1000, so 0.004 becomes 4.0, and a null revenue
 * stays null.
 */
package app.revenue

import adimpression.AdImpression
import com.lorrafen.ads.AdType
import com.lorrafen.ads.Price
import com.ironsource.mediationsdk.impressionData.ImpressionData
import impression.ImpressionId

object ImpressionMapper {
    fun createImpression(data: ImpressionData, adType: AdType): AdImpression {
        return AdImpression(
            adType = adType,
            id = ImpressionId(),
            loadTime = -1L,
            showTime = -1L,
            revenue = data.revenue?.toDouble()?.times(1000)?.let { Price(it) },
            adUnitId = data.mediationAdUnitId,
            instanceId = data.instanceId,
            instanceName = data.instanceName,
            creativeId = data.creativeId,
            network = data.adNetwork
        )
    }
}
