package app.cache.state

import ads.playable.PlayableCampaignInfo
import app.cache.playable.PlayableCacheData
import app.lanvitec.web.LanviTecRequestManager
import campaign.CampaignEvent
import campaign.CampaignState
import display.Orientation
import java.io.File
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.coroutineScope
import results.CacheResult

/**
 * The cross-promo cache: each campaign's page and files downloaded under [bidCache], and what is
 * cached of each campaign.
 */
class CacheStateRepositoryImpl(
    val requestManager: LanviTecRequestManager,
    val bidCache: CampaignCacheDir,
) {
    private val states = ConcurrentHashMap<String, CampaignState>()

    fun stateResolver(cacheId: String): CampaignStateResolver = CampaignStateResolver

    fun updateState(state: CampaignState) {
        states[state.campaignId()] = state
    }

    fun isCached(campaign: PlayableCampaignInfo): Boolean = states[campaign.id]?.files?.containsKey(campaign.campaignUrl) == true

    /** Downloads the page, the common files and those of the campaign's orientation. */
    suspend fun cache(campaign: PlayableCampaignInfo): CacheResult = coroutineScope {
        val parts = listOf(campaign.campaignUrl) + campaign.commonCacheUrls +
            if (orientation(campaign) == Orientation.Landscape) campaign.landscapeCacheUrls else campaign.portraitCacheUrls
        CacheCampaignPartCoroutine(this@CacheStateRepositoryImpl, campaign.id, CampaignState(campaign.id, emptyMap()), parts)(this)
    }

    /** The cached files of [campaign], or null when its page [url] is not cached. */
    suspend fun load(campaign: PlayableCampaignInfo, url: String): PlayableCacheData? {
        val state = states[campaign.id] ?: return null
        if (!state.files.containsKey(url)) return null
        val dir = bidCache.getCacheDir(campaign.id, state)
        return PlayableCacheData(LinkedHashMap(state.files.mapValues { File(dir, it.value) }), orientation(campaign))
    }

    /** A campaign made only for landscape shows in landscape; any other in portrait. */
    private fun orientation(campaign: PlayableCampaignInfo): Orientation =
        if (campaign.portraitCacheUrls.isEmpty() && campaign.landscapeCacheUrls.isNotEmpty()) Orientation.Landscape else Orientation.Portrait
}

/** Each campaign's files go to a folder of its own under [root]. */
class CampaignCacheDir(private val root: File) {
    fun getCacheDir(cacheId: String, campaignState: CampaignState): File = File(root, cacheId)
}

/** Caching a campaign's files makes them its state. */
object CampaignStateResolver {
    fun transition(source: CampaignState, campaignEvent: CampaignEvent): CampaignState =
        CampaignState(source.campaignId(), campaignEvent.data)
}

/** A new file for one downloaded part. */
internal fun File.ensurePartFile(): File = File.createTempFile("part", null, this)
