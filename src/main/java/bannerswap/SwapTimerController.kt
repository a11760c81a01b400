package bannerswap

import timer.SwapTimer

/**
 * The banner swap: the one running swap [timer] (null when none runs), whether the banner is
 * resumed, and what a finished timer runs to swap the banner.
 */
class SwapTimerController(val onTimerFinish: () -> Unit) {

    var timer: SwapTimer? = null

    var isResumed = false
}
