/*
 * Carries the activity, impression id and minimum price used for one rewarded load. Equality, hash
 * and text are written by hand over exactly these three fields, so two instances built from equal
 * values compare equal and hash alike.
 */
package ads.rewarded

import android.app.Activity
import com.lorrafen.ads.Price
import dalvavel.AdapterType
import impression.ImpressionId

internal class RewardedDalvaVelParams(
    val activity: Activity,
    val impressionId: ImpressionId,
    override val minPrice: Price
) : AdapterType {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Comparing the runtime classes rejects subclass instances, even when their fields match.
        if (other == null || this::class != other::class) return false

        other as RewardedDalvaVelParams

        if (activity != other.activity) return false
        if (impressionId != other.impressionId) return false
        if (minPrice != other.minPrice) return false

        return true
    }

    override fun hashCode(): Int {
        var result = activity.hashCode()
        // The 31 multiplier mixes each field in turn, so swapping the order of the values changes
        // the hash.
        result = 31 * result + impressionId.hashCode()
        result = 31 * result + minPrice.hashCode()
        return result
    }

    override fun toString(): String {
        return "RewardedDalvaVelParams(activity=$activity, impressionId=$impressionId, minPrice=$minPrice)"
    }
}
