package ads.banner2

import app.session.SessionTracker
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import scopes.BannerScopes

/**
 * Picks the refresh rate of the [strategy] (sorted by barrier) whose barrier the count of loaded
 * banners has reached; the count starts again with each session.
 */
class RefreshRateController(private val strategy: List<RefreshRate>, sessionTracker: SessionTracker) {

    var barrierCount = 0

    var current: RefreshRate = strategy.first()

    init {
        sessionTracker.asFlow()
            .map { it.sessionId }
            .distinctUntilChanged()
            .drop(1)
            .onEach {
                barrierCount = 0
                update()
            }
            .launchIn(BannerScopes.controllerScope)
    }

    fun update() {
        current = strategy.lastOrNull { it.barrier <= barrierCount } ?: strategy.first()
    }
}
