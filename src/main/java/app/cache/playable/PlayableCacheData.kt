/*
 * Pairs cached resource files, keyed by any type, with a display orientation.
 */
package app.cache.playable

import display.Orientation
import java.io.File

data class PlayableCacheData(
    val resources: LinkedHashMap<*, File>,
    val orientation: Orientation
)
