package ads.interstitial2

import adevent.AdControllerEvent
import com.gojuno.koptional.Optional
import impression.ImpressionData
import io.reactivex.Observable

/**
 * The interstitial controller as AdsApi reaches it.
 */
interface InterstitialController {
    val showResultsFlow: Observable<Optional<ImpressionData>>
    val adShownFlow: Observable<AdControllerEvent>
    val showingAd: ImpressionData?

    fun isAllowed(placement: String): Boolean

    fun isReady(placement: String): Boolean

    /** Shows the ad of [placement]; true when an interstitial or cross-promo was shown. */
    fun isLimited(placement: String): Boolean

    fun start()

    fun updateInterDelay()

    fun reset()

    fun getEvents(): Observable<Int>
}
