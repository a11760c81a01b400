package timing

/**
 * Times as events report them: the bucket of whole steps they fall in.
 */
object TimeIntervals {

    /** The time from [startMs] to [endMs] as its bucket, e.g. 7 s in steps of 5 s gives "5-10s". */
    @JvmStatic
    fun between(startMs: Long, endMs: Long, step: TimeStep): String {
        val from = (endMs - startMs) / 1000 / step.seconds * step.seconds
        return "$from-${from + step.seconds}s"
    }
}
