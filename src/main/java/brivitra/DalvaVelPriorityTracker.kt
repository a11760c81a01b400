/*
 * Counts bids from the highest-priority enabled adapters in an atomic counter. The highest
 * priority is fixed when the tracker is built, and bids are counted only when the enabled adapters
 * differ in priority.
 */
package brivitra

import com.lorrafen.ads.AdType
import h3.Bid
import java.util.concurrent.atomic.AtomicInteger
import dalvavel.AdapterType
import dalvavel.DalvaVelAdapter
import ads.common.Loggers

internal class DalvaVelPriorityTracker<AdapterT : DalvaVelAdapter<out AdapterType, out Bid>, AdT : Bid>(
    private val config: AdType,
    dalvaVelAdapters: Set<AdapterT>,
) {
    /**
     * Null when no adapter is enabled or all enabled ones share a priority: [1, 3, 3] gives 3,
     * while [2, 2] gives null.
     */
    private val maxPriority: Int? = run {
        val priorities = dalvaVelAdapters
            .filter { it.isEnabled }
            .map { it.priority }

        priorities.maxOrNull()?.takeIf { priorities.any { p -> p != it } }
    }

    private val totalCount = AtomicInteger()
    private val maxPriorityLeft = AtomicInteger()

    fun addMaxPriorityBids(priority: Int, count: Int) {
        // Comparing an Int with a null maxPriority is false, so no bids are counted then.
        if (priority == maxPriority) {
            val left = maxPriorityLeft.addAndGet(count)
            Loggers.dalvaVel.fine { "[DalvaVelPriority] $config max priority bids inc. Left: $left" }
        }
    }
}
