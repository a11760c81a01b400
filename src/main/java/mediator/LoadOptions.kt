package mediator

import com.lorrafen.ads.Price

/**
 * How a mediator load is made: with the price of the bid it follows ([bidInfo], none without a
 * bid), and whether the ad loaded is for an impression (its revenue is then reported).
 */
class LoadOptions(val bidInfo: BidInfo, val impression: Boolean) {
    class BidInfo(val price: Price?)
}
