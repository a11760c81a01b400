package analytics

/**
 * The analytics services that params and consents are kept for.
 */
enum class AnalyticsService {
    ETS,
    ADJUST,
    FIREBASE
}
