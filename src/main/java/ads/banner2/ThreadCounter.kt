package ads.banner2

/**
 * Counts the live threads of the process; banner loads wait while there are too many.
 */
class ThreadCounter {
    fun activeCount(): Int = Thread.activeCount()
}
