/*
 * Single-method contract each enricher implements to add or change params on an EtsEvent in place.
 */
package consumers

import app.events3.EtsEvent

fun interface EventParamsEnricher {

    fun enrich(event: EtsEvent)
}
