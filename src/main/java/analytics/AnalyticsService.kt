package analytics

/**
 * The analytics services that params and consents are kept for; [key] is the service's name in
 * the event routing config ("ets", "adjust", "firebase", "facebook").
 */
enum class AnalyticsService(val key: String) {
    ETS("ets"),
    ADJUST("adjust"),
    FIREBASE("firebase"),
    FACEBOOK("facebook")
}
