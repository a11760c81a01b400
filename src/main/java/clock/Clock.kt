package clock

/**
 * The app's time source: [now] is the wall-clock time in milliseconds. Open so a test can hand in
 * a fixed time.
 */
open class Clock {

    open fun now(): Long = System.currentTimeMillis()
}
