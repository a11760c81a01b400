package analytics.session

/**
 * Why a session ended.
 */
enum class SessionReason {
    CLOSE,
    BACKGROUND,
    BLOCKED,
}
