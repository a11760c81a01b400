package analytics2

import analytics.AnalyticsService
import android.os.Bundle

/**
 * Extra params added to the events of each analytics service.
 */
interface ExtraParamsApi {
    val serviceParams: MutableMap<AnalyticsService, Bundle>
}
