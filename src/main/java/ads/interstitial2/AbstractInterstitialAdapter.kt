/*
 * Base for interstitial adapters that routes numbered show-watcher states. State 2 starts
 * watching, and 3 cancels and drops the watcher's job. States 4, 6 and 7 dispose and drop its ad
 * subscription, then run the base stop.
 */
package ads.interstitial2

import com.lorrafen.ads.controller.interstitial.InterstitialImpl
import io.reactivex.internal.disposables.DisposableHelper
import io.reactivex.internal.observers.LambdaObserver

abstract class AbstractInterstitialAdapter(
        activityTracker: lifecycle.activity.ActivityTracker,
        logger: core.Logger
) : BaseAdapter(activityTracker, logger) {

    var ad: LambdaObserver<*>? = null

    // Calls the base implementation, bypassing overrides in subclasses
    private fun superStop() {
        super.stop()
    }

    companion object {
        @JvmStatic
        fun handleEvent(watcher: InterstitialImpl.ShowWatcher, state: Int?) {
            // Null and any other state fall through with no effect.
            when (state) {
                2 -> watcher.startWatching()
                3 -> {
                    watcher.job?.cancel(null)
                    watcher.job = null
                }
                4, 6, 7 -> {
                    // The reference is cleared after disposing, so a repeated terminal state skips
                    // disposal.
                    watcher.ad?.let { DisposableHelper.dispose(it) }
                    watcher.ad = null
                    (watcher as AbstractInterstitialAdapter).superStop()
                }
            }
        }
    }
}
