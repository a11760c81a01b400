package analytics2

import analytics.AnalyticsService

/** Names other files give the analytics services (consent handlers, start filters). */
typealias Partner = AnalyticsService
typealias AnalyticsPartner = AnalyticsService
