package rewarded

import adresult.AdLoadResult
import impression.ImpressionId
import interruption.InterruptResult
import io.reactivex.Observable

/**
 * The mediation SDK's rewarded loader as the controller drives it.
 */
interface RewardedMediator {
    interface Sdk {
        fun isInitialized(): Boolean
    }

    val sdk: Sdk
    val stateObservable: Observable<*>
    val configObservable: Observable<*>
    fun isReady(): Boolean
    suspend fun load(impressionId: ImpressionId): AdLoadResult<RewardedAd>
    fun interrupt(interrupted: Boolean): InterruptResult<RewardedAd>
}
