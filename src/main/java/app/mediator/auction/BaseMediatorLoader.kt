package app.mediator.auction

import adresult.AdLoadResult
import app.lifecycle.application.ApplicationTracker
import impression.ImpressionId
import io.reactivex.subjects.BehaviorSubject
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.rx2.await
import kotlinx.coroutines.withTimeoutOrNull

/**
 * One mediator load cycle: the first posted result is the cycle's result.
 */
abstract class BaseMediatorLoader<Ad, P>(
    private val applicationTracker: ApplicationTracker
) {

    val resultSubject: BehaviorSubject<AdLoadResult<Ad>> = BehaviorSubject.create()

    /**
     * Keeps [result] unless a result was posted before; tells whether it was kept.
     */
    fun postResult(result: AdLoadResult<Ad>): Boolean = synchronized(resultSubject) {
        if (resultSubject.hasValue()) return false
        resultSubject.onNext(result)
        true
    }

    /**
     * Returns once a result is posted; after [timeout] ms without one the load is finished.
     */
    suspend fun awaitTimeout(hasTimeout: Boolean, timeout: Long) {
        val result = resultSubject.firstOrError()
        if (!hasTimeout) {
            result.await()
        } else if (withTimeoutOrNull(timeout) { result.await() } == null) {
            finishLoad(false)
        }
    }

    /**
     * Returns once the app is in the foreground.
     */
    suspend fun awaitReadyToLoad() {
        if (!applicationTracker.isForeground()) {
            applicationTracker.asFlow(true).first { it == 101 }
        }
    }

    fun failureReason(): String = "No ad loaded"

    abstract fun finishLoad(force: Boolean): AdLoadResult<Ad>

    abstract suspend fun load(request: P, bidInfo: ImpressionId)
}
