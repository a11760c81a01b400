package maxconfig

import com.lorrafen.ads.Price

/**
 * MAX bidding: the ad unit and the CPM floors tried in order.
 */
class MaxBiddingConfig(
    val isEnabled: Boolean,
    val adUnitId: String,
    val floors: List<Price>
)
