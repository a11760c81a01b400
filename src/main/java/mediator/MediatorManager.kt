package mediator

import android.app.Activity
import bannerview.BannerContainer
import io.reactivex.Completable
import io.reactivex.Observable

/**
 * The mediator SDK serving banners: its initialization and the banner view it fills.
 */
interface MediatorManager {
    val isRegistered: Boolean

    val flow: Completable

    fun getEmptyFlow(): Observable<Unit>

    fun isInitialized(): Boolean

    val isReady: Boolean

    fun register(activity: Activity, host: BannerContainer)

    fun unregister()
}
