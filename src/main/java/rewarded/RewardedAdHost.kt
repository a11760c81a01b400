package rewarded

import io.reactivex.Observable

/**
 * The rewarded part of the public Ads API.
 */
interface RewardedAdHost {

    fun enableRewarded()

    fun isRewardedReady(placement: String): Boolean

    fun disableRewarded()

    fun asRewardedObservable(): Observable<Int>

    fun showRewarded(placement: String): Boolean
}
