package app.mediation.rewarded

import android.app.Activity
import app.session.SessionTracker
import clock.Clock
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxError
import com.applovin.mediation.MaxReward
import com.applovin.mediation.ads.MaxRewardedAd
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import maxsdk.MaxImpressionData
import rewarded.RewardedAd

/**
 * A loaded MAX rewarded ad. callbacks: 2 shown, 3 user rewarded, 4 closed, 7 show failed.
 */
class MaxRewardedAdWrapper(
    private val adInfo: MaxImpressionData,
    private val mediator: MediatorLogger,
    val sessionTracker: SessionTracker,
    private val ad: MaxRewardedAd,
    val screen: String?,
    val calendar: Clock
) : RewardedAd {

    override val impressionData: MaxImpressionData = adInfo

    override var isShowing: Boolean = false
        private set

    private val callbacksSubject = PublishSubject.create<Int>()
    override val callbacks: Observable<Int> = callbacksSubject

    private val showListener = object : BaseRewardedListener() {
        override fun onAdDisplayed(ad: MaxAd) {
            mediator.log("shown")
            callbacksSubject.onNext(2)
        }

        override fun onUserRewarded(ad: MaxAd, reward: MaxReward) {
            mediator.log("rewarded ${reward.amount} ${reward.label}")
            callbacksSubject.onNext(3)
        }

        override fun onAdHidden(ad: MaxAd) {
            mediator.log("closed")
            isShowing = false
            callbacksSubject.onNext(4)
        }

        override fun onAdDisplayFailed(ad: MaxAd, error: MaxError) {
            mediator.log("show failed: ${error.message}")
            isShowing = false
            callbacksSubject.onNext(7)
        }
    }

    override fun show(activity: Activity, placement: String): Boolean {
        if (!ad.isReady) return false
        isShowing = true
        ad.setListener(showListener)
        ad.showAd(placement, activity)
        return isShowing
    }

    override fun destroy() {
        ad.setListener(null)
        ad.destroy()
    }
}
