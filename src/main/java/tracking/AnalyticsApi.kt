package tracking

/**
 * The analytics part of the public Ads API.
 */
interface AnalyticsApi {

    fun trackEvent(analyticsEvent: String?)
}
