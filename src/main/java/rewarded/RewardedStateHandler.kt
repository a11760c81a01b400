/*
 * Base for rewarded ad state handlers; it turns numeric ad states into actions on a
 * RewardedImpl.Handler's job and pending subscription.
 */
package rewarded

import com.lorrafen.ads.controller.rewarded.RewardedImpl
import core.Logger
import handler.BaseStateHandler
import io.reactivex.disposables.Disposable
import lifecycle.activity.ActivityTracker

internal abstract class RewardedStateHandler(
    lifecycle: ActivityTracker,
    logger: Logger
) : BaseStateHandler(
    lifecycle,
    logger
) {

    var pendingDisposable: Disposable? = null

    // Reacts to the ad state changes of the handler
    fun dispatchState(handler: RewardedImpl.Handler, state: Int?) {
        // State 2 launches the handler's job and 3 cancels and clears it. States 4, 7 and 8
        // dispose the handler's pending disposable and call the base release, while null and any
        // other value do nothing.
        when (state) {
            2 -> handler.launchJob()
            3 -> {
                handler.job?.cancel(null)
                handler.job = null
            }
            4, 7, 8 -> {
                handler.pendingDisposable?.dispose()
                handler.pendingDisposable = null
                super.release()
            }

        }
    }
}
