package com.lorrafen.analytics.event

import android.os.Bundle
import eventinfo.BaseEventBuilder
import event.EventInfo
import event.EventInfoData

/**
 * Event members forward to event and EventInfo members to eventInfo, except for the overrides
 * below.
 */
data class CustomEvent internal constructor(
    internal val event: Event,
    internal val eventInfo: EventInfo
) : Event by event, EventInfo by eventInfo {

    // Use the default implementations on this event instead of forwarding to [event]
    override fun hasData(): Boolean = super<Event>.hasData()

    /**
     * Tracks this CustomEvent rather than the wrapped event, so its EventInfo reaches the tracker
     * too.
     */
    override fun send() = super<Event>.send()

    class Builder internal constructor(
        private val name: String
    ) : BaseEventBuilder<Builder>(Bundle()) {

        private val services = mutableSetOf<String>()
        private var screenName: String? = null

        override fun builder(): Builder = this

        // The three boolean flags of EventInfoData are always false for events built here.
        fun build(): CustomEvent {
            return CustomEvent(
                event = EventImpl(name, bundle),
                eventInfo = EventInfoData(services, screenName, false, false, false)
            )
        }
    }
}
