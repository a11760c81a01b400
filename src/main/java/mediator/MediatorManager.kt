package mediator

import adrequest.AdRequest
import android.app.Activity
import bannerview.BannerContainer
import io.reactivex.Completable
import io.reactivex.Observable

/**
 * The mediator SDK serving banners: its initialization, the banner container its views go into and
 * the loads of its banners.
 */
interface MediatorManager {
    val isRegistered: Boolean

    val flow: Completable

    fun getEmptyFlow(): Observable<Unit>

    fun isInitialized(): Boolean

    val isReady: Boolean

    fun register(activity: Activity, host: BannerContainer)

    fun unregister()

    suspend fun loadAd(request: AdRequest, loadOptions: LoadOptions): LoadResult
}
