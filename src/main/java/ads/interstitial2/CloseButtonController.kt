/*
 * Contract for a per-placement close button controller with start, stop and reset and an
 * Observable of integer events.
 */
package ads.interstitial2

import io.reactivex.Observable

/**
 * Close button controller.
 */
interface CloseButtonController {

    fun shouldHideButton(placement: String): Boolean

    fun isLimited(placement: String): Boolean

    fun start()

    val events: Observable<Int>

    fun stop()

    fun isReady(placement: String): Boolean

    fun reset()
}
