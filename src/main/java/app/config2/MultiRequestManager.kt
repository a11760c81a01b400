/*
 * Deduplicates concurrent loads with a mutex that guards one running job and one shared
 * CompletableDeferred, so callers arriving mid-load await the same result. A forced call cancels
 * the running job and launches a fresh loader into the same deferred. A call after completion
 * creates a new deferred. The job runs in ConfigScopes.requestScope and completes the deferred
 * under the mutex, while cancelRequest cancels the job and fails the deferred.
 */
package app.config2

import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import we.LogConfig
import scopes.ConfigScopes
import java.util.concurrent.CancellationException
import java.util.logging.Level

/**
 * runs one request at a time and shares its result with every caller waiting for it
 */
internal class MultiRequestManager<T>(private val tag: String) {
    private val mutex = Mutex()
    private var job: Job? = null
    private var deferred: CompletableDeferred<T>? = null

    suspend fun cancelRequest() {
        mutex.withLock {
            job?.let {
                LogConfig.logger.log(Level.CONFIG) { "$tag cancel" }
                it.cancel()
            }
            deferred?.completeExceptionally(CancellationException())
        }
    }

    suspend fun startRequest(forceSync: Boolean, loader: suspend () -> T): T? {
        mutex.withLock {
            val currentDeferred = deferred
            when {
                // Example: A starts a load, then B calls without forceSync before it finishes; B
                // launches nothing and awaits A's deferred.
                currentDeferred != null && !currentDeferred.isCompleted && !forceSync -> {
                    LogConfig.logger.log(Level.CONFIG) { "$tag already loading. Ignore and wait for result" }
                    return@withLock
                }

                // the running job is replaced, but waiters keep the same deferred
                currentDeferred != null && !currentDeferred.isCompleted -> {
                    LogConfig.logger.log(Level.CONFIG) { "$tag already loading. Cancel previous request" }
                    job?.cancelAndJoin()
                }

                else -> {
                    LogConfig.logger.log(Level.CONFIG) { "$tag start new config request" }
                    deferred = CompletableDeferred()
                }
            }
            job = ConfigScopes.requestScope.launch {
                try {
                    val result = loader()
                    mutex.withLock {
                        deferred?.complete(result)
                    }
                } catch (e: Exception) {
                    LogConfig.logger.log(Level.CONFIG) { "$tag failed: ${e.message}" }
                    // Cancellation of a replaced job is not propagated, so waiters keep waiting
                    // for the replacement's result.
                    if (e !is CancellationException) {
                        mutex.withLock {
                            deferred?.completeExceptionally(e)
                        }
                    }
                }
            }
        }
        // The await happens outside the lock, so the launched loader can take the mutex to
        // complete the deferred.
        return deferred?.await() ?: throw CancellationException()
    }
}
