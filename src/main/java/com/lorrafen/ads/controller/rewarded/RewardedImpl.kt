package com.lorrafen.ads.controller.rewarded

import core.Logger
import kotlinx.coroutines.Job
import lifecycle.activity.ActivityTracker
import rewarded.RewardedStateHandler

open class RewardedImpl {

    /**
     * Follows a loaded rewarded ad through its state codes; RewardedStateHandler.dispatchState
     * drives it.
     */
    internal abstract class Handler(
        activityTracker: ActivityTracker,
        logger: Logger
    ) : RewardedStateHandler(activityTracker, logger) {

        var job: Job? = null

        abstract fun launchJob()
    }
}
