/*
 * Coordinates two ad cycles, keyed 1 and 2, which are built by one factory and share the event
 * subject, the banner controller and a failure counter. Loading goes through the active cycle, and
 * swapActiveCycle moves it to the other key, so successive loads alternate between the two.
 * Readiness checks pick the first cycle that can show and otherwise one that is still loading.
 * Size and placement settings go to both cycles, and reset clears the playing id and interrupts
 * both.
 */
package ads.cycle

import ads.banner2.BannerController
import events.BannerEvent
import size.AdSize
import cyclefactory.BannerCycleFactory
import impression.ImpressionData
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import java.util.logging.Level
import loadstate.LoadStateRecord
import timers.logging.TimerLog

internal class AdCycleManager<Callback>(
    val tag: String,
    factory: BannerCycleFactory,
    controller: BannerController,
    scope: PublishSubject<BannerEvent>
) : ImpressionListener {

    /**
     * Keys 1 and 2 are the only cycle ids here, and both activeCycle and playingCycleId hold one
     * of them.
     */
    val cycles = mapOf(
        1 to factory.create(1, scope, controller),
        2 to factory.create(2, scope, controller)
    )
    var activeCycle: Int = 1
    /**
     * Null means no cycle is playing. While it is null, trackImpression has no effect.
     */
    var playingCycleId: Int? = null

    // Load failures counted by the cycles, shared by both.
    private val failureTracker = factory.failureTracker

    // Events of all cycles merged into one stream.
    val readyStream: Observable<LoadStateRecord> = Observable.merge(cycles.values.map { it.events })

    override fun trackImpression(nextHideDelay: Long) {
        // Only the playing cycle's banner gets the new delay, and any null along the chain skips
        // the call.
        playingCycleId?.let { cycles[it] }?.getBanner()?.setAutoHideDelay(nextHideDelay)
    }

    /**
     * Returns the info of the first cycle in map order, 1 before 2, that has any, or null if
     * neither has.
     */
    fun findImpressionData(): ImpressionData? = cycles.values.firstNotNullOfOrNull { it.getBannerInfo() }

    // Prefers a cycle that can show, then one that is still loading.
    fun findReadyCycleId(): Int? =
        cycles.entries.find { it.value.canLoad() }?.key
            ?: cycles.entries.find { it.value.isLoading() }?.key

    /**
     * Example: if cycle 1 is only loading and cycle 2 can load, cycle 2 is chosen and its three
     * flags are reported. If no cycle is chosen, all three flags are false.
     */
    fun getReadyState(): ImpressionListener.ReadyState {
        val index = findReadyCycleId()
        if (index != null) {
            val adCycle = cycles[index]
            if (adCycle == null) {
                val log = TimerLog.log
                if (log.enabled) log.logger.log(Level.SEVERE, "$tag isReadyToShow failed: adCycle is null")
                return ImpressionListener.ReadyState(loading = false, mediatorFinished = false, readyToShow = false)
            } else {
                val readyState = ImpressionListener.ReadyState(
                    loading = adCycle.isLoading(),
                    mediatorFinished = adCycle.isDalvaVelDone(),
                    readyToShow = adCycle.canLoad()
                )
                val log = TimerLog.log
                if (log.enabled) log.logger.log(Level.FINE, "$tag isReadyToShow: adCycle $index: $readyState")
                return readyState
            }
        }
        return ImpressionListener.ReadyState(loading = false, mediatorFinished = false, readyToShow = false)
    }

    fun release() = cycles.forEach { it.value.hide() }

    fun reset() {
        playingCycleId = null
        cycles.forEach { it.value.interrupt(true) }
    }

    fun applyTargeting(size: AdSize) = cycles.forEach { it.value.setAdSize(size) }

    fun setPlacementId(placementId: String) = cycles.forEach { it.value.setPlacement(placementId) }

    fun resetAttempts() = failureTracker.reset()

    /**
     * Returns the cycle's own load result, or logs an error and returns false when activeCycle has
     * no entry.
     */
    fun loadActiveCycle(): Boolean = cycles[activeCycle]?.load()
        ?: run {
            val log = TimerLog.log
            if (log.enabled) log.logger.log(Level.SEVERE, "$tag Load attempt failed: no ad cycle to load")
            false
        }

    fun swapActiveCycle() {
        // With the keys 1 and 2, an active id of 1 gives 2 and an active id of 2 gives 1. If no
        // other key exists, the id stays the same and an error is logged.
        val newCycle = cycles.keys.find { it != activeCycle }
        activeCycle = if (newCycle == null) {
            val log = TimerLog.log
            if (log.enabled) log.logger.log(Level.SEVERE, "$tag Can't swap active ad cycles, no new ad cycle")
            activeCycle
        } else {
            val log = TimerLog.log
            if (log.enabled) log.logger.log(Level.INFO, "$tag Swap active ad cycle: $activeCycle->$newCycle")
            newCycle
        }
    }
}
