/*
 * Value holder for an interstitial post-bid request, with equality over the activity, the
 * impression id and the minimum price.
 */
package interstitial

import android.app.Activity
import com.lorrafen.ads.Price
import impression.ImpressionId
import dalvavel.AdapterType

/**
 * Params for interstitial post-bid networks.
 * @property activity [Activity] of the interstitial.
 * @property impressionId Impression id. See [ImpressionId] for details.
 * @property minPrice Minimal price.
 */
class InterstitialDalvaVelParams(
    val activity: Activity,
    val impressionId: ImpressionId,
    private val minPrice: Double
) {

    fun getMinPrice(): Double {
        return minPrice
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is InterstitialDalvaVelParams) return false

        if (activity != other.activity) return false
        if (impressionId != other.impressionId) return false
        // Prices are compared through Price.isEqual, not through exact Double equality.
        if (!Price.isEqual(minPrice, other.minPrice)) return false

        return true
    }

    /**
     * Folds the three fields with the usual 31 multiplier, in the same order equals checks them.
     */
    override fun hashCode(): Int {
        var result = activity.hashCode()
        result = 31 * result + impressionId.hashCode()
        result = 31 * result + minPrice.hashCode()
        return result
    }

    override fun toString(): String {
        return "InterstitialDalvaVelParams(" +
            "activity=$activity, " +
            "impressionId=$impressionId, " +
            "minPrice=${minPrice}" +
            ")"
    }
}
