/*
 * Holds a single shared three-second duration constant.
 */
package app.config2

import kotlin.time.Duration.Companion.seconds

internal object ConfigTimeouts {
    val timeout = 3.seconds
}
