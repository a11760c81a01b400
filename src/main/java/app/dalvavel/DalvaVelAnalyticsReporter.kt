/*
 * Turns a finished DalvaVelAuction into one "ad_attempt_dalvavel" event and sends it to the
 * EventTracker. The event carries the impression id, ad type, tmax, an optional ad unit, and the
 * whole auction serialized as JSON.
 */
package app.dalvavel

import analytics2.EventTracker
import com.lorrafen.analytics.event.Event
import com.google.gson.Gson
import postbidreport.DalvaVelAuction

/**
 * Simple event tracker for [DalvaVelAuction].
 */
internal class DalvaVelAnalyticsReporter(
    private val analytics: EventTracker,
    private val adUnitId: String?,
) {

    fun reportAuction(auction: DalvaVelAuction) {
        val event = Event.Builder("ad_attempt_dalvavel").apply {
            auction.impressionId.addTo(this)
            param(auction.adType, "ad_type")
            bundle.putLong("tmax", auction.tmax)
            // When no ad unit id was given, the adunit parameter is left out rather than sent
            // empty.
            if (adUnitId != null) {
                param(adUnitId, "adunit")
            }
            param(gson.toJson(auction, DalvaVelAuction::class.java), "auction")
        }.build()
        event.send(analytics)
    }

    /**
     * Built on the first report and reused for every later one.
     */
    private val gson by lazy { Gson() }

}
