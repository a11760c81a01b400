/*
 * Holds the tracking dependencies and, when built, starts a fetch on the shared cross-promo scope.
 * The fetch runs on the IO dispatcher, and its result fills campaignId.
 */
package lanvitec.tracker

import app.lanvitec.controller.AdvertisingIdFetchCoroutine
import app.lanvitec.controller.AdvertisingIdProviderHolder
import app.lanvitec.web.LanviTecRequestManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import scopes.CrossPromoScopes

class LanviTecTracker(
    val storage: LanviTecDependencies,
    val sender: LanviTecRequestManager,
    val repository: AdvertisingIdProviderHolder
) {

    /**
     * Stays null until the launched fetch finishes, so tracking requests sent before then carry
     * null.
     */
    var campaignId: String? = null

    init {
        CrossPromoScopes.scope.launch {
            campaignId = withContext(Dispatchers.IO) { AdvertisingIdFetchCoroutine(repository).fetch() }
        }
    }
}
