package app.consent.state

import eventinfo.BaseEventBuilder

/**
 * Bundles the providers of the advertising id, app id and LAT state event parameters.
 */
class ConsentProviders(
    val adIdProvider: EventParamsProvider,
    val appIdProvider: EventParamsProvider,
    val latStateProvider: EventParamsProvider,
)

/**
 * Adds the parameters [params] gives at the time of the call to an event.
 */
class EventParamsProvider(private val params: () -> Map<String, String>) {

    fun fillParams(builder: BaseEventBuilder<*>) {
        params().forEach { (key, value) -> builder.param(value, key) }
    }

    fun addParams(builder: BaseEventBuilder<*>) = fillParams(builder)
}
