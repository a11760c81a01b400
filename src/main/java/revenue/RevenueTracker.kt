package revenue

import java.util.concurrent.atomic.AtomicReference
import java.util.concurrent.locks.ReentrantLock

/**
 * Sums the revenue of the ad impressions it is given; [impressionEnabled] turns on the logging of
 * each impression.
 */
class RevenueTracker(val impressionEnabled: Boolean) {
    val lock = ReentrantLock()
    val totalRevenue = AtomicReference(0.0)
}
