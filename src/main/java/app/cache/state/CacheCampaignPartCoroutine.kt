/*
 * Downloads a campaign's part URLs into a fresh cache directory, then saves a new campaign state
 * built from a map of each URL to its file name. `invoke` wraps `load` and deletes the directory
 * whenever the result is an Error. On cancellation it deletes the directory and then rethrows.
 * `load` downloads the parts one at a time. Each part is fetched by `CacheUrlCoroutine` on
 * `Dispatchers.IO`, and the first Error ends the loop. The state is resolved and stored only after
 * every part has succeeded.
 */
package app.cache.state

import campaign.CampaignEvent
import campaign.CampaignState
import lanvitec.cache.safeDelete
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import lanvitec.log.LogHolder
import results.CacheResult

/**
 * Runs as a suspend function taking a `CoroutineScope`. `cacheId` and `campaignState` together
 * choose the cache directory used by both `load` and the cleanup paths.
 */
class CacheCampaignPartCoroutine(
    private val repository: CacheStateRepositoryImpl,
    private val cacheId: String,
    private val campaignState: CampaignState,
    private val parts: List<String>,
): suspend (CoroutineScope) -> CacheResult {

    override suspend fun invoke(scope: CoroutineScope): CacheResult {
        val logger = LogHolder.logger
        logger.fine {
            "[Cache][Repository] Start cache ${campaignState.campaignId()}"
        }
        // Any throwable from load except cancellation becomes Error(null), so partly written files
        // are always deleted; on cancellation they are deleted before it propagates.
        return try {
            load()
        } catch (e: CancellationException) {
            repository.bidCache
                .getCacheDir(cacheId, campaignState)
                .safeDelete()
            throw e
        } catch (e: Throwable) {
            logger.warning {
                "[Cache][Repository] Load failed: ${campaignState.campaignId()}, $cacheId: $e"
            }
            CacheResult.Error(null)
        }.also { result ->
            if (result is CacheResult.Error) {
                logger.warning {
                    // Delete cache in case of error
                    "[Cache][Repository] Failed. Delete loaded files: ${campaignState.campaignId()}, $cacheId"
                }
                repository.bidCache
                    .getCacheDir(cacheId, campaignState)
                    .safeDelete()
            }
        }
    }

    private suspend fun load(): CacheResult {
        val logger = LogHolder.logger
        val dir = repository.bidCache.getCacheDir(cacheId, campaignState)
        // Clearing the directory first means no file from an earlier attempt is left beside the
        // new parts.
        dir.safeDelete()
        dir.mkdirs()
        val result: MutableMap<String, String> = mutableMapOf()
        parts.forEach { url ->
            val file = withContext(Dispatchers.IO) {
                dir.ensurePartFile()
            }
            // The map entry is added before the download. If that download fails, the map is
            // thrown away together with the directory.
            result[url] = file.name
            val fileResult = withContext(
                Dispatchers.IO,
                CacheUrlCoroutine(
                    repository = repository,
                    originalUrl = url,
                    targetFile = file,
                )
            )
            if (fileResult is CacheResult.Error) {
                // This is a non-local return from `load`, so later URLs are never requested.
                // `invoke` then sees the Error and deletes the directory.
                return fileResult
            }
        }

        val resolver = repository.stateResolver(cacheId)
        // The event carries the full map. With two URLs it holds two entries, each pointing to the
        // name of a file inside `dir`.
        val newCampaignState = resolver.transition(
            source = campaignState,
            campaignEvent = CampaignEvent(
                cacheId = cacheId,
                campaignState = campaignState,
                data = result,
            )
        )
        // The new state is persisted only on this path, so a failed or cancelled load never
        // records partial data.
        withContext(Dispatchers.IO) {
            repository.updateState(newCampaignState)
        }

        logger.fine {
            "[Cache][Repository] Successfully cached: ${campaignState.campaignId()}"
        }

        return CacheResult.Success
    }
}
