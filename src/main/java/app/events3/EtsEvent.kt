/*
 * Holds one tracked event's name, parameter bundle, timestamp and immediate-send flag.
 */
package app.events3

import android.os.Bundle

data class EtsEvent(
    val name: String,
    val params: Bundle,
    val timestamp: Long,
    val isImmediate: Boolean,
)
