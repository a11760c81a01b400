package timing

/**
 * Times as events report them: whole steps, rounded down.
 */
object TimeIntervals {

    /** The time from [startMs] to [endMs] in whole [step]s, e.g. 1_400 ms gives 2 steps of 0.5 s. */
    @JvmStatic
    fun between(startMs: Long, endMs: Long, step: TimeStep): Int = ((endMs - startMs) / step.millis).toInt()
}
