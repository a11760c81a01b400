package ads.analytics

import core.Logger

object AnalyticsLogger : Logger("AdsAnalytics", "com.lorrafen.ads")
