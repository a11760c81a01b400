/*
 * Chooses which of the controller's two cycles to show when a swap is due, then hands that choice
 * to swapAdCycle on the main thread. When both cycles are ready, the higher price wins. When only
 * one is ready, the main cycle is shown; the precache cycle is shown only while the main mediator
 * is unfinished. When neither is ready, a precache load is scheduled if it is enabled.
 */
package ads.banner2

import logging.BannerLog

internal class SwapFunction(
    private val receiver: BannerController
) : () -> Unit {
    override fun invoke() {
        BannerLog.config { "[Show] --- Trying to swap the banner ---" }
        runOnMainThread {
            val adCycle = receiver.adCycle
            val mediator = adCycle.getReadyState()
            val precacheDalvaVelCycle = receiver.precacheDalvaVelCycle
            val precacheMediator = precacheDalvaVelCycle.getReadyState()

            // True only when both cycles report readyToShow, whatever the precache config says.
            val precacheDalvaVelEnabled = mediator.readyToShow && precacheMediator.readyToShow
            when {
                precacheDalvaVelEnabled &&
                        receiver.adCyclePrice >= receiver.precacheDalvaVelPrice -> {
                    BannerLog.config { "[Show][AdCycle] Show: adCycle price wins" }
                    receiver.swapAdCycle("[Show][AdCycle]", adCycle, precacheDalvaVelCycle)
                }
                precacheDalvaVelEnabled -> {
                    BannerLog.config { "[Show][PrecacheDalvaVel] Show: precacheDalvaVel price wins" }
                    receiver.swapAdCycle(
                        "[Show][PrecacheDalvaVel]",
                        precacheDalvaVelCycle,
                        adCycle
                    )
                }
                mediator.readyToShow -> {
                    BannerLog.config { "[Show][AdCycle] Show: precacheDalvaVel disabled or not ready" }
                    receiver.swapAdCycle("[Show][AdCycle]", adCycle, precacheDalvaVelCycle)
                }
                // Once the main mediator has finished, a ready precache ad is not shown and this
                // falls through to the skip case.
                precacheMediator.readyToShow && !mediator.mediatorFinished -> {
                    BannerLog.config { "[Show][PrecacheDalvaVel] Show: adCycle is not ready" }
                    receiver.swapAdCycle(
                        "[Show][PrecacheDalvaVel]",
                        precacheDalvaVelCycle,
                        adCycle
                    )
                }
                else -> {
                    BannerLog.config {
                        "[Show] Skip show. Ad not ready. " +
                                "adCycleState: $mediator"
                    }
                    // No main load is scheduled here, only a precache retry, and only when
                    // precache is enabled.
                    val ms = receiver.strategyConfig.precacheDalvaVelConfig().delayMillis()
                    if (receiver.strategyConfig.precacheDalvaVelConfig().isEnabled()) {
                        BannerLog.info { "Schedule precache dalvaVel load in $ms" }
                        receiver.precacheRetryScheduler.schedule(ms)
                    }
                }
            }
        }
    }
}
