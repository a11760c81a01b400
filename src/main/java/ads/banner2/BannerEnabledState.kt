package ads.banner2

import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Banners are on while the server config and the app (EnableBanner/DisableBanner) both allow them.
 */
class BannerEnabledState(serverEnabled: Boolean) {

    val serverEnabled = AtomicBoolean(serverEnabled)

    val localEnabled = AtomicBoolean(true)

    private val enabled = BehaviorSubject.createDefault(isEnabled())

    fun isEnabled(): Boolean = serverEnabled.get() && localEnabled.get()

    fun setLocalEnabled(value: Boolean) {
        localEnabled.set(value)
        enabled.onNext(isEnabled())
    }

    fun setServerEnabled(value: Boolean) {
        serverEnabled.set(value)
        enabled.onNext(isEnabled())
    }

    fun asObservable(): Observable<Boolean> = enabled
}
