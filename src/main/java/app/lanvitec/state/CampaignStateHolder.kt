/*
 * Keeps a mutable cache config next to the session tracker and campaign repository, starting with
 * both EnabledValue entries built from false and 0.
 */
package app.lanvitec.state

import app.value.EnabledValue
import cache.CacheConfig

internal class CampaignStateHolder(
    val sessionTracker: app.session.SessionTracker,
    val campaignRepository: campaigns.CampaignRepository<*>
) {

    var state = CacheConfig(EnabledValue(false, 0), EnabledValue(false, 0))
}
