package bidding

import com.lorrafen.ads.Price

/**
 * The floor price one bid request was made at and whether the bid was accepted.
 */
data class BidResult(val price: Price, val bidAccepted: Boolean)
