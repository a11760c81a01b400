/*
 * Finishes the current activity when the session tracker's state becomes exactly 104, but only if
 * that activity is an ad activity. The constructor starts collecting the state flow in the ads
 * coroutine scope. No handle is kept, so collection runs as long as that scope does.
 */
package com.lorrafen.ads

import ads.easyads.logging.EasyAdsLogger
import ads.coroutines.AdsCoroutines
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import lifecycle.activity.ActivityTracker
import app.session.SessionTracker

internal class AdAutoCloseManager(
    private val activityTracker: ActivityTracker,
    sessionTracker: SessionTracker,
) {

    init {
        sessionTracker
            .getStateFlow()
            .onEach { currentSession ->
                if (currentSession == SESSION_TO_AUTO_CLOSE) {
                    // The activity is looked up when the state changes, not when the manager is
                    // created.
                    val activity = activityTracker.findActivity()
                    when {
                        activity == null -> EasyAdsLogger.v { "[AutoClose] Close skipped: no activity" }
                        // Client activities are logged and left open.
                        !AdActivities.isAdActivity(activity) -> EasyAdsLogger.v { "[AutoClose] Close skipped: activity is client" }
                        else -> {
                            EasyAdsLogger.i { "[AutoClose] Closing ad" }
                            activity.finish()
                        }
                    }
                }
            }
            .launchIn(AdsCoroutines.scope)
    }

    private companion object {
        const val SESSION_TO_AUTO_CLOSE = 104
    }
}
