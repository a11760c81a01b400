/*
 * Bundles the dependencies that the server events start coroutine reads, and subscribes a consent
 * callback to consent config changes as soon as it is built.
 */
package serverevents

import app.serverevents.ServerEventsConfig
import android.content.Context
import consent.impl.ConsentManager
import analytics2.Analytics
import tracking.EventTracker
import app.session.SessionTracker
import connectivity.ConnectionManager
import kotlinx.coroutines.flow.MutableSharedFlow

class ServerEventsManager(
    context: Context,
    connectionManager: ConnectionManager,
    consentManager: ConsentManager,
    sessionTracker: SessionTracker,
    settingsStore: EventTracker
) {
    internal val timeSource = Analytics.instance
    internal val eventsRepository = AdSdkContext(
        context = context,
        connectionManager = connectionManager
    )
    internal val sessionTracker = sessionTracker

    internal val settingsStore = settingsStore

    /**
     * Replay of one keeps the latest config, so a collector that subscribes later still gets it at
     * once.
     */
    internal val eventsFlow = MutableSharedFlow<ServerEventsConfig>(
        replay = 1
    )

    init {
        consentManager.config.subscribe(
            ConsentCallbacks(this)
        )
    }
}
