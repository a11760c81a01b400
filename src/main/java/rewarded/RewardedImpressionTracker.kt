package rewarded

import com.lorrafen.ads.Price
import impression.ImpressionId
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * The current impression id (a new one after each show), its options and the last bid price.
 */
class RewardedImpressionTracker {
    var impressionId = ImpressionId()
        private set
    var options: String? = null
        private set
    val lastBid = MutableStateFlow<Price?>(null)

    fun setOptions(options: String?) {
        this.options = options
    }

    fun onShow() {
        impressionId = ImpressionId()
        lastBid.value = null
    }
}
