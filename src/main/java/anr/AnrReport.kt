package anr

/**
 * One ANR: how long the main thread had not answered, in ms, and its stack at that moment.
 */
class AnrReport(val elapsed: Long, stackTrace: Array<StackTraceElement>) {
    val stackTrace: String = stackTrace.joinToString("\n")
}
