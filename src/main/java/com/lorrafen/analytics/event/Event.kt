/*
 * Defines the analytics event contract: a name, a creation timestamp and a Bundle payload. Default
 * methods hand the event either to a given EventTracker or to the shared Analytics instance, and
 * the builder produces EventImpl.
 */
package com.lorrafen.analytics.event

import android.os.Bundle
import analytics2.Analytics
import analytics2.EventTracker
import eventinfo.BaseEventBuilder

interface Event {
    val name: String
    val timestamp: Long
    val data: Bundle

    fun hasData(): Boolean {
        // An empty Bundle counts as no data, so EventAdapter leaves out the params object.
        return data.size() > 0
    }

    fun dispatchTo(consumer: EventTracker) {
        consumer.track(this)
    }

    fun send() {
        Analytics.instance.track(this)
    }

    class Builder internal constructor(private val name: String) : BaseEventBuilder<Builder>(Bundle()) {
        override fun builder(): Builder = this

        fun build(): EventImpl = EventImpl(name, bundle)
    }
}
