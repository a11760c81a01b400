/*
 * Declares one operation that accepts a built Event for tracking.
 */
package analytics2

import com.lorrafen.analytics.event.Event

public interface EventTracker {
    public fun track(event: Event)
}
