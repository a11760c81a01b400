package app.ui.config

import ads.playable.CampaignInfo
import analytics2.Analytics
import screen.ScreenSettings

class ScreenDependencies(
    val config: CampaignInfo,
    val settings: ScreenSettings
) {
    /**
     * This runs on every construction, but a Kotlin object initializes only once.
     */
    init {
        // makes sure the analytics object is initialized
        Analytics
    }
}
