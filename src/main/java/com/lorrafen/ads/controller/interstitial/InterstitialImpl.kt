package com.lorrafen.ads.controller.interstitial

import ads.interstitial2.AbstractInterstitialAdapter
import core.Logger
import kotlinx.coroutines.Job
import lifecycle.activity.ActivityTracker

open class InterstitialImpl {

    /**
     * Watches a loaded ad until it is shown; AbstractInterstitialAdapter.handleEvent drives it
     * from the ad's state codes.
     */
    abstract class ShowWatcher(
        activityTracker: ActivityTracker,
        logger: Logger
    ) : AbstractInterstitialAdapter(activityTracker, logger) {

        var job: Job? = null

        abstract fun startWatching()
    }
}
