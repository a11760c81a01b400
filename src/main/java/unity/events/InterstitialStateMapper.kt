/*
 * When type is 0, maps interstitial event codes to strings: codes 0 to 5 become state names and
 * any other code becomes "UNKNOWN". Any other type casts the event to Intent and returns Unit.
 */
package unity.events

import android.content.Intent

internal class InterstitialStateMapper(private val type: Int) : (Any?) -> Any {
    override fun invoke(event: Any?): Any {
        return when (type) {
            0 -> when (event as Int) {
                0 -> "idle"
                1 -> "cached"
                2 -> "shown"
                3 -> "clicked"
                4 -> "completed"
                5 -> "closed"
                else -> "UNKNOWN"
            }
            else -> {
                event as Intent
                Unit
            }
        }
    }
}
