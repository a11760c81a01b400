/*
 * Keeps the per-impression state written into analytics events: an impression id counter, a custom
 * floor and an ad unit id. Setting the ad unit recomputes the floor from the floor config and
 * increments the counter. refreshImpressionId swaps in a new counter, and record adds all three
 * values to an event builder.
 */
package app.prediction

import com.lorrafen.analytics.event.Event
import com.lorrafen.ads.Price
import core.Logger
import floor.CustomFloor
import floor.FloorConfig
import impression.ImpressionIdCounter

class ImpressionTracker(
    private val log: Logger,
    private val tag: String,
    private val floorConfig: FloorConfig?
) : ImpressionInfo {

    private var adUnitId: String? = null
    override var impressionId: ImpressionIdCounter = ImpressionIdCounter()
    var customFloor: CustomFloor = CustomFloor.DEFAULT

    override fun record(builder: Event.Builder) {
        impressionId.record(builder)
        customFloor.record(builder)
        // The ad unit parameter is left out until setAdUnitId has received a non-null id.
        adUnitId?.let { builder.addParam(it, "adunit") }
    }

    override fun getAdUnitId(): String? {
        return adUnitId
    }

    fun setAdUnitId(adUnitId: String?) {
        // Throws if the tracker was built with a null floor config.
        val customFloor = if (floorConfig!!.settings().isEnabled) {
            val price = floorConfig.priceProvider.price()
            // A missing price still gives an enabled floor, with a null price.
            CustomFloor(price?.let { Price(it) }, true)
        } else CustomFloor.DEFAULT

        log.info { "$tag Update custom floor: ${this.customFloor} -> $customFloor" }
        this.customFloor = customFloor
        this.adUnitId = adUnitId

        // Increments the current counter, so counting after refreshImpressionId continues on the
        // new counter.
        impressionId.count++
    }

    fun refreshImpressionId() {
        val impressionId = ImpressionIdCounter()
        log.info { "$tag Update ImpressionId: ${this.impressionId} -> $impressionId" }
        this.impressionId = impressionId
    }
}
