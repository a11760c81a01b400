package intercycle

/**
 * State of an interstitial load cycle; [value] is the issue reported when a show fails in it.
 */
enum class CycleState(val value: String) {
    IDLE("idle"),
    LOADING("loading"),
    CACHED("cached"),
}
