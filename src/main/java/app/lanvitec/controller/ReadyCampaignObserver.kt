/*
 * Collects the campaign loader's cache-state flow until it completes, invalidating readiness on
 * every emission.
 */
package app.lanvitec.controller

class ReadyCampaignObserver(private val readyUtil: ReadyUtil<*>) {
    suspend fun observe() {
        readyUtil.campaignLoader.cacheState
            .flow
            .collect(ReadyCampaignCollector(readyUtil))
    }
}
