package consumers

import com.adjust.sdk.ActivityStateProviderImpl
import analytics.AnalyticsService
import consent.impl.ConsentManager
import app.events3.EtsEvent

internal class SessionStatsEnricher(
    consent: ConsentManager,
    private val activityState: ActivityStateProviderImpl,
) : EventParamsEnricher {

    /**
     * Volatile because the consent subscription writes it while enrich reads it.
     */
    @Volatile
    internal var statsAttached: Boolean = false

    init {
        consent.observeEvents()
            .subscribe { if (it.hasPartnerConsent(AnalyticsService.ADJUST)) statsAttached = true }
    }

    override fun enrich(event: EtsEvent) {
        // No stats are added until the Adjust partner consent arrives, and the flag is never
        // cleared afterwards.
        if (!statsAttached) return
        val state = activityState.getState()
        event.params.putLong("time_spent", state.timeSpentSeconds)
        event.params.putInt("session_count", state.sessionCount)
    }
}
