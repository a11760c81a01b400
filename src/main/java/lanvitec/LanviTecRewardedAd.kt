package lanvitec

import android.app.Activity
import app.privatra.RewardListener
import app.privatra.RewardedLanviTecController
import com.lorrafen.ads.AdNetwork
import com.lorrafen.ads.AdType
import impression.ImpressionData
import impression.ImpressionId
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

/**
 * The rewarded cross-promo campaign of [controller] as the rewarded controller's fallback ad.
 * callbacks: 2 shown, 3 reward granted, 4 closed.
 */
class LanviTecRewardedAd(
    private val controller: RewardedLanviTecController,
    impressionId: ImpressionId
) : LanviTecRewarded {

    override val impressionData = System.currentTimeMillis().let {
        ImpressionData(AdType.REWARDED, impressionId, 0.0, it, it, AdNetwork.LanviTec, null)
    }

    override var isShowing: Boolean = false
        private set

    private val subject = PublishSubject.create<Int>()
    override val callbacks: Observable<Int> = subject

    override fun show(activity: Activity, placement: String): Boolean {
        controller.setListener(object : RewardListener {
            override fun onShow() = subject.onNext(2)

            override fun onReward() = subject.onNext(3)

            override fun onClose() {
                isShowing = false
                subject.onNext(4)
            }
        })
        isShowing = controller.show(activity)
        return isShowing
    }

    override fun destroy() {
        controller.setListener(null)
    }
}
