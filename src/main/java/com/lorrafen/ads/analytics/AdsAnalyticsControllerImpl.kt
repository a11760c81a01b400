/*
 * Holds the ad analytics trackers taken from the dependency bundle and reacts to analytics config
 * changes. Assigning a config that is not equal to the old one first checks its version against
 * the last version the n-impression tracker saw. On a new version, the revenue stored so far is
 * recorded, and the stored count, revenue and last-sent value are cleared before the version is
 * saved. Every unequal change then pushes the config's network list to the init tracker.
 */
package com.lorrafen.ads.analytics

import androidx.annotation.Keep
import config.AnalyticsConfig
import app.privatra.AdsAnalyticsDependency
import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty
import network.wrapper.AdNetworkInitTracker

internal class AdsAnalyticsControllerImpl(deps: AdsAnalyticsDependency) {

    @Keep
    private val abTestWaterfallTracker = deps.abTestWaterfallTracker

    @Keep
    private val revenueTracker = deps.revenueTracker

    @Keep
    private val revenueNImpressionTracker = deps.revenueNImpressionTracker

    val adsTracker = deps.adsEventTracker

    /**
     * The initial value from deps does not trigger afterChange; only later assignments to config
     * do.
     */
    private val configObserver = object : ObservableProperty<AnalyticsConfig>(
        initialValue = deps.config
    ) {
        override fun afterChange(property: KProperty<*>, oldValue: AnalyticsConfig, newValue: AnalyticsConfig) {
            if (oldValue == newValue) {
                return
            }
            with(receiver = revenueNImpressionTracker) {
                /** A new config version resets the tracked n-impression data */
                val newConfigVersion = newValue.version()
                if (lastVersion != newConfigVersion) {
                    /** Record the revenue collected under the previous config */
                    revenueRecorder.record(amount = storage.getNImpressionRevenue().get().toDouble())
                    storage.setNImpressionCount(0)
                    storage.getNImpressionRevenue().delete()
                    storage.setNImpressionLastSent(0)
                    storage.nImpressionConfigCount = newConfigVersion
                }
                lastVersion = newConfigVersion
            }
            /** Update enabled networks */
            AdNetworkInitTracker.enabledNetworks = newValue.networks()
        }
    }

    private var config: AnalyticsConfig by configObserver
}
