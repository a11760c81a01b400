package ads.interstitial2

import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import java.util.concurrent.atomic.AtomicBoolean

/**
 * serverEnabled: allowed by the server config; localEnabled: enabled by the game.
 */
class InterstitialToggle {
    val serverEnabled = AtomicBoolean(true)
    val localEnabled = AtomicBoolean(false)
    private val enabledSubject = PublishSubject.create<Boolean>()

    fun observeEnabled(): Observable<Boolean> = enabledSubject

    fun setLocalEnabled(enabled: Boolean) {
        localEnabled.set(enabled)
        enabledSubject.onNext(enabled)
    }
}
