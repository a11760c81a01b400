/*
 * Publishes, as a read-only StateFlow, whether campaigns are ready for the current session.
 * Construction starts two work-scope observers: one reacts to session start, the other to
 * cache-state changes. Both call invalidate, which asks the ready checker using the current
 * session id.
 */
package app.lanvitec.controller

import ads.playable.CampaignInfo
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import scopes.CrossPromoScopes

class ReadyUtil<CampaignType : CampaignInfo>(
    internal val sessionManager: app.session.SessionTracker,
    internal val campaignLoader: app.lanvitec.cache.CacheController,
    private val readyChecker: lanvitec.settings.ReadyChecker
) {
    /**
     * Stays false until the first invalidate finishes its check.
     */
    private val readyState: MutableStateFlow<Boolean> = MutableStateFlow(false)
    val isReady = readyState.asStateFlow()

    init {
        CrossPromoScopes.workScope.launch {
            ReadyStateObserver(this@ReadyUtil).observe()
        }

        CrossPromoScopes.workScope.launch {
            ReadyCampaignObserver(this@ReadyUtil).observe()
        }
    }

    fun invalidate() {
        CrossPromoScopes.workScope.launch {
            readyState.value = readyChecker.isReady(sessionManager.getSession().sessionId)
        }
    }
}
