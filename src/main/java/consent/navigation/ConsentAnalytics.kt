package consent.navigation

import analytics2.Analytics
import eventparams.EventPropertyProvider

/**
 * Holds the event tracker that fills impression events before they are sent.
 */
class ConsentAnalytics(
    tracker: EventPropertyProvider,
) {

    init {
        // ensures the analytics singleton is initialized
        Analytics
    }

    val tracker = tracker
}
