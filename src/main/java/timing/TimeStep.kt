package timing

/**
 * The unit an event reports a time in; the "_05s", "_1s" suffix of the parameter names it.
 */
enum class TimeStep(val millis: Long) {
    STEP_05S(500L),
    STEP_1S(1000L),
}
