package exceptiondata

/**
 * A source the stability tracker asks, in order, when an ANR is reported; null when it saw nothing.
 */
interface ExceptionDetector {
    fun exceptionData(): ExceptionData?
}
