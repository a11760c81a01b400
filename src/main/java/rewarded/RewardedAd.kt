package rewarded

import android.app.Activity
import impression.ImpressionData
import io.reactivex.Observable

/**
 * A loaded rewarded ad (mediator, post-bid or cross-promo). callbacks emits the ad's state codes.
 */
interface RewardedAd {
    val impressionData: ImpressionData
    val isShowing: Boolean
    val callbacks: Observable<Int>
    fun show(activity: Activity, placement: String): Boolean
    fun destroy()
}
