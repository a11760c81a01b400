package maxsdk

import com.applovin.mediation.ads.MaxRewardedAd

/**
 * Sets the CPM floor of the next loadAd.
 */
fun MaxRewardedAd.updateFloor(floor: Double) {
    setExtraParameter("floor", floor.toString())
}
