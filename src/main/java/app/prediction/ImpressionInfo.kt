/*
 * Exposes an impression id and an optional ad unit id, on top of event property recording.
 */
package app.prediction

import impression.ImpressionId
import eventparams.EventPropertyProvider

interface ImpressionInfo : EventPropertyProvider {
    val impressionId: ImpressionId
    fun getAdUnitId(): String?
}
