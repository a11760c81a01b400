/*
 * Adapts an AnalyticsStore and an AnalyticsConfig to AnalyticsProvider. It reads eventSink and
 * tracker from config.configuration and takes clock from Analytics.instance.
 */
package analytics

import analyticsconfig.AnalyticsConfig
import clock.Clock
import eventsink.EventSink
import provider.AnalyticsProvider
import storage.AnalyticsStore
import analytics2.Analytics
import analytics2.ConfigurableTracker

class AnalyticsComponents(val store: AnalyticsStore, val config: AnalyticsConfig) :
    AnalyticsProvider {

    /**
     * These are getters, not stored values, so each read returns whatever config.configuration
     * currently holds.
     */
    override val eventSink: EventSink
        get() = config.configuration.eventSink

    override val tracker: Clock
        get() = config.configuration.tracker

    override val clock: ConfigurableTracker
        get() = Analytics.instance
}
