package ads.banner

import android.os.Handler
import android.os.Looper
import android.view.View
import impression.ImpressionData
import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject

/**
 * Base of a loaded banner: shows and destroys its view; state changes 1 = shown, 2 = clicked.
 */
abstract class BannerAd(val adInfo: ImpressionData) {

    private val state = BehaviorSubject.create<Int>()

    val stateObservable: Observable<Int> = state

    private var destroyed = false

    val isShowing: Boolean
        get() = !destroyed && state.value != null

    abstract fun getView(): View?

    abstract fun show(): Boolean

    open fun destroy() {
        destroyed = true
        state.onComplete()
    }

    fun changeState(newState: Int): Boolean {
        if (destroyed) return false
        state.onNext(newState)
        return true
    }

    fun getImpressionData(): ImpressionData = adInfo

    private val autoHide = Runnable { destroy() }

    /**
     * Destroys the banner after delay ms on the main thread; a new call replaces the pending one.
     */
    fun setAutoHideDelay(delay: Long) {
        val handler = Handler(Looper.getMainLooper())
        handler.removeCallbacks(autoHide)
        handler.postDelayed(autoHide, delay)
    }
}
