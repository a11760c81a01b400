/*
 * Contract for a config source whose load can be awaited, optionally forced, with callbacks and an
 * observer attached.
 */
package app.config2

import kotlinx.coroutines.flow.Flow
import observer.ConfigObserver

interface ConfigRequest : ConfigSource {
    @Throws(IllegalStateException::class)
    suspend fun awaitLoad(forceSync: Boolean)

    fun addCallback(callback: Flow<Unit>)

    fun setObserver(observer: ConfigObserver)
}
