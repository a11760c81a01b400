package app.config2

import nw.i
import observer.ConfigObserver

internal interface ConfigRequest : ConfigSource {
    /**
     * Implementations may throw IllegalStateException, so callers of awaitLoad must handle it.
     */
    @Throws(IllegalStateException::class)
    suspend fun awaitLoad(forceSync: Boolean)

    fun addCallback(callback: i<Unit>)

    fun setObserver(observer: ConfigObserver)
}
