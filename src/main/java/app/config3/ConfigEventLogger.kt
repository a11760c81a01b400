package app.config3

import analytics2.EventTracker

/**
 * Where the config requests' events go: [analytics]; [commonParams] go into each loaded event.
 */
class ConfigEventLogger(val analytics: EventTracker) {

    val commonParams = EventParams()
}
