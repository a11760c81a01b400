/*
 * Root logger object that pushes its level to seven other module loggers.
 */
package ads.easyads.logging

import ads.analytics.AnalyticsLogger
import ads.banner.BannerLogger
import ads.common.Loggers
import ads.interstitial.InterstitialLogger
import ads.mediator.MediatorLogger
import ads.rewarded.RewardedLogger
import timers.logging.TimerLog
import core.Logger
import java.util.logging.Level

/**
 * Root logger of the ads SDK; its level is also applied to the module loggers.
 */
internal object EasyAdsLogger : Logger("EasyAds", "com.lorrafen.ads") {

    /**
     * super runs first so the root takes the level, then each module logger follows;
     * EasyAdsBaseLogger and EasyAdsSilentLogger are not updated here.
     */
    override fun setLogLevel(level: Level) {
        super.setLogLevel(level)

        BannerLogger.setLogLevel(level)
        InterstitialLogger.setLogLevel(level)
        RewardedLogger.setLogLevel(level)
        Loggers.setLogLevel(level)
        TimerLog.setLogLevel(level)
        MediatorLogger.setLogLevel(level)
        AnalyticsLogger.setLogLevel(level)
    }

}
