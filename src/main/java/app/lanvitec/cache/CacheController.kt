/*
 * Runs cache work in order by queuing tasks and draining them in a loop on CacheScope. Each
 * enqueue tries to start that loop, and an atomic flag lets only one loop run at a time. When a
 * loop ends, its completion handler clears the flag and starts a new loop if tasks remain after a
 * normal finish. Campaign tasks go to the campaign repository, promo tasks to the promo
 * repository, and Start to the asset cache. A Unit is emitted on cacheState after each task.
 * Construction queues Start first, so it runs before any later task.
 */
package app.lanvitec.cache

import app.cache.state.EventBus
import app.lanvitec.state.CampaignStateHolder
import app.value.EnabledValue
import assetcache.AssetCache
import cache.CacheConfig
import cachelog.CacheLogs
import cachescope.CacheScope
import cachetask.CacheTask
import campaigncache.CacheRepository
import lanvitec.LanviTecConfig
import lanvitec.InterstitialPlacementConfig
import lanvitec.MainPlacementConfig
import lanvitec.RewardedPlacementConfig
import lanvitec.SelectionModeDefaults
import java.util.concurrent.ConcurrentLinkedQueue
import java.util.concurrent.atomic.AtomicBoolean
import java.util.logging.Level
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import promocache.PromoRepository

internal class CacheControllerImpl(
    private val config: CampaignStateHolder,
    private val eventBus: EventBus,
    private val repository: CacheRepository,
    private val promoRepository: PromoRepository,
    private val assetCache: AssetCache
) {

    /**
     * Default configuration with every placement and both cache options disabled.
     */
    var state: LanviTecConfig = LanviTecConfig(
        MainPlacementConfig(false, emptyList()),
        InterstitialPlacementConfig(false, SelectionModeDefaults.DEFAULT, emptyList()),
        RewardedPlacementConfig(false, SelectionModeDefaults.DEFAULT, emptyList()),
        CacheConfig(EnabledValue(false, 0), EnabledValue(false, 0))
    )

    // SharedFlow for cache state updates
    private val cacheUpdates = MutableSharedFlow<Unit>()
    /**
     * The flow has no replay or buffer, so emit waits for current subscribers and drops the signal
     * when there are none; late subscribers miss earlier updates.
     */
    val cacheState: SharedFlow<Unit> = cacheUpdates.asSharedFlow()

    // Task processing state
    private val processing = AtomicBoolean(false)
    /**
     * FIFO queue shared between callers on any thread and the single drain loop.
     */
    private val tasksQueue = ConcurrentLinkedQueue<CacheTask>()
    private val protectedCampaigns: MutableSet<String> = mutableSetOf()

    init {
        processCacheTask(CacheTask.Start)
    }

    fun processCacheTask(task: CacheTask) {
        tasksQueue.add(task)
        startProcessing()
    }

    private fun startProcessing() {
        // Only the caller that flips the flag from false to true launches a loop; other callers
        // just leave their task in the queue for the running loop.
        if (!processing.compareAndSet(false, true)) return
        // The flag is cleared when the loop ends, whether it completes or fails; a task queued
        // after the loop finished normally starts a new loop.
        CacheScope.scope.launch { processTasks() }.invokeOnCompletion {
            processing.set(false)
            // A null cause means processTasks returned normally. After a failure, no loop restarts
            // until the next processCacheTask call.
            if (it == null && tasksQueue.isNotEmpty()) startProcessing()
        }
    }

    // Process tasks
    private suspend fun processTasks() {
        val log = CacheLogs.log
        val level = Level.CONFIG
        if (log.enabled) {
            log.delegate.log(level, "CacheTask loop started")
        }

        while (tasksQueue.isNotEmpty()) {
            when (val task = tasksQueue.poll()) {
                is CacheTask.CampaignTask -> {
                    repository.process(task)
                }
                is CacheTask.PromoTask -> {
                    promoRepository.process(task)
                }

                is CacheTask.Start -> {
                    assetCache.start()
                }
            }
            // Emits once per task, including Start. This can suspend the loop while subscribers
            // collect.
            cacheUpdates.emit(Unit)
        }
    }

    fun protectCampaign(campaignId: String) {
        protectedCampaigns.add(campaignId)
        val log = CacheLogs.log
        val level = Level.FINE
        if (log.enabled) {
            log.delegate.log(level, "Protect campaigns from deletion: $protectedCampaigns")
        }
    }
}
