package ccpa

/**
 * The user's CCPA choice; a rejection means "do not sell".
 */
enum class CcpaState {
    UNKNOWN,
    ACCEPTED,
    REJECTED;

    val doNotSell: Boolean
        get() = this == REJECTED
}
