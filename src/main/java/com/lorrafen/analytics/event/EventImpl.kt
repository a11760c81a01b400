package com.lorrafen.analytics.event

import android.os.Bundle

/**
 * Gets the [name] of the event.
 * Additionally we're storing the time the event was created.
 * The event may carry the [data] with it.
 */
data class EventImpl(
    override val name: String,
    override val data: Bundle
) : Event {
    /**
     * Set in the body, so it is left out of equals, hashCode and toString, and copy() gets a fresh
     * time.
     */
    override val timestamp: Long = System.currentTimeMillis()
}
