package timing

/**
 * The width of the buckets an event reports a time in; the "_05s", "_1s" suffix of the parameter
 * names it.
 */
enum class TimeStep(val seconds: Long) {
    STEP_05S(5L),
    STEP_1S(1L),
}
