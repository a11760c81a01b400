package rewarded

import adevent.AdControllerEvent
import com.gojuno.koptional.Optional
import impression.ImpressionData
import io.reactivex.Observable

interface RewardedController {
    val adEvents: Observable<AdControllerEvent>
    val showResults: Observable<Optional<ImpressionData>>
    val activeAd: ImpressionData?
    fun getShowAvailabilityProvider(): Observable<Int>
    fun enable()
    fun disable()
    fun isReadyToShow(placement: String): Boolean
    fun show(placement: String): Boolean
}
