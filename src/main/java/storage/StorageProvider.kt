package storage

import android.content.Context
import eventinfo.BaseEventBuilder

/**
 * Adds the free space of the app's internal storage, in megabytes, to an event.
 */
class StorageProvider(private val context: Context) {

    fun fillParams(builder: BaseEventBuilder<*>) {
        builder.param((context.filesDir.usableSpace / (1024 * 1024)).toString(), "storage_free_mb")
    }
}
