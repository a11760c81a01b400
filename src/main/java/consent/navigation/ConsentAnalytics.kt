package consent.navigation

import analytics2.Analytics
import analytics2.EventTracker

/**
 * Holds the event tracker that fills impression events before they are sent.
 */
class ConsentAnalytics(
    tracker: EventTracker,
) {

    init {
        // ensures the analytics singleton is initialized
        Analytics
    }

    val tracker = tracker
}
