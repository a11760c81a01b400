package cachesize

import app.migration.ContextHolder
import app.storage.SettingsStore
import com.lorrafen.analytics.event.Event

/**
 * Reports how far the app's cache directory has grown. Each slot of the remote config's cache
 * size setting is a size in MB: the first time the cache is found at or past a slot, the event
 * "ad_cache_size" goes to analytics with the slot and the cache's size in MB, and the settings
 * keep a flag for the slot, so each slot is reported once. The cache is measured when the tracker
 * is made and on each config it is given.
 */
class CacheSizeTracker(
    cacheSizeConfig: List<Int>?,
    private val settings: SettingsStore,
    private val storage: StorageHolder,
    private val context: ContextHolder,
) {
    var cacheSizeConfig: List<Int>? = cacheSizeConfig
        set(value) {
            field = value
            track()
        }

    init {
        track()
    }

    private fun track() {
        val slots = cacheSizeConfig ?: return
        val sizeMb = context.context.cacheDir.walk().filter { it.isFile }.sumOf { it.length() } / (1024 * 1024)
        for (slot in slots) {
            val flag = "cache_size_$slot"
            if (sizeMb < slot || settings.getBooleanFlag(flag)) continue
            val event = Event.Builder("ad_cache_size").putInt(slot, "slot").putInt(sizeMb.toInt(), "size_mb")
            storage.storage.send(event.build())
            settings.markFlag(flag)
        }
    }
}
