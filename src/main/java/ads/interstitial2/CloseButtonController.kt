package ads.interstitial2

/**
 * Close button controller.
 */
interface CloseButtonController {

    fun shouldHideButton(placement: String): Boolean

    fun isLimited(placement: String): Boolean

    fun start()

    val events: hu.n_2<Int>

    fun stop()

    fun isReady(placement: String): Boolean

    fun reset()
}
