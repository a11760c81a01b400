package tasks

import callbacks.SyncCallbacks.Callback

/**
 * A request that reports its end to the [Callback] it is given.
 */
interface SyncTask {
    fun sync(callback: Callback)
}
