/*
 * Closes the campaign screen when the session stops. On creation it launches a main-scope
 * coroutine that collects the session state flow through a stop filter.
 */
package app.lanvitec.controller

import kotlinx.coroutines.launch
import scopes.CrossPromoScopes

class AutoCloseManager(
    val sessionTracker: lifecycle.activity.ActivityTracker,
    val stateProvider: app.session.SessionTracker
) {
    init {
        CrossPromoScopes.mainScope.launch {
            stateProvider
                .getStateFlow()
                .collect(SessionStopFilter(SessionStopCollector(this@AutoCloseManager)))
        }
    }
}
