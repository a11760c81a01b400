/*
 * WebViewClient that serves playable assets from a two-level cache: bytes held in memory by URL,
 * then files listed in the playable cache data. A null result means the WebView should fetch from
 * the network. Disk reads fill the in-memory map, so later requests for the same URL are served
 * from memory.
 */
package app.webclient

import android.webkit.WebResourceResponse

import app.cache.playable.PlayableCacheData

import lanvitec.log.LogHolder
import lanvitec.ui.playable.PlayablePageHolder

import java.util.concurrent.ConcurrentHashMap
import java.util.logging.Level

import kotlin.coroutines.EmptyCoroutineContext

import kotlinx.coroutines.runBlocking

class CacheWebViewClient(
    webViewManager: PlayablePageHolder,
    val data: PlayableCacheData
) : AbstractCacheWebViewClient(webViewManager) {

    /**
     * Keyed by the full URL string as passed to loadData; values are whole file contents.
     */
    val ramMap: MutableMap<String, ByteArray> = ConcurrentHashMap()

    @Throws(InterruptedException::class)
    fun loadData(url: String): ByteArray? {
        return if (ramMap.containsKey(url)) {
            val log = LogHolder.log
            if (log.enabled) {
                log.logger.log(Level.CONFIG, "[Show][CacheWebClient] Get data from in memory cache: $url")
            }

            ramMap[url]
        } else runBlocking(EmptyCoroutineContext) {
            val file = data.resources[url]
            if (file != null && file.exists()) {
                val log = LogHolder.log
                if (log.enabled) {
                    log.logger.log(Level.CONFIG, "[Show][CacheWebClient] Get data from disk cache: $url")
                }

                val array = file.readBytes()
                ramMap[url] = array
                array
            } else {
                val log = LogHolder.log
                if (log.enabled) {
                    log.logger.log(Level.CONFIG, "[Show][CacheWebClient] Get data from network: $url")
                }

                null
            }
        }
    }

    companion object {

        /**
         * Matches the end of the URL case-sensitively and without stripping queries: '.../a.mp4'
         * gives video/mp4, while '.../a.MP4' or '.../a.mp4?x=1' falls to the else branch.
         */
        fun mimeTypeFor(url: String): String {
            return when {
                url.endsWith("mp4") -> "video/mp4"
                url.endsWith("jpg") -> "image/jpeg"
                url.endsWith("gif") -> "image/gif"
                url.endsWith("ico") -> "image/png"
                url.endsWith("flv") -> "video/x-flv"
                url.endsWith("3gp") -> "video/3gpp"
                url.endsWith("mov") -> "video/quicktime"
                url.endsWith("avi") -> "video/x-msvideo"
                else -> ""
            }
        }

        /**
         * Serves the whole array as the response body, with the mime type from mimeTypeFor.
         */
        fun cachedResponse(
            url: String,
            data: ByteArray
        ): WebResourceResponse {
            val log = LogHolder.log
            if (log.enabled) {
                log.logger.log(Level.FINE, "[Show][CacheWebClient] loading from cache")
            }

            return WebResourceResponse(
                mimeTypeFor(url),
                "",
                data.inputStream()
            )
        }

        /**
         * Always answers from rangeStart to the last byte: for 1000 bytes and start 200,
         * Content-Range is 'bytes 200-999/1000', Content-Length is 800, and the stream covers
         * bytes 200 to 999.
         */
        fun rangeResponse(
            url: String,
            data: ByteArray,
            rangeStart: Int
        ): WebResourceResponse {
            val log = LogHolder.log
            if (log.enabled) {
                log.logger.log(Level.FINE, "[Show][CacheWebClient] loading with range from cache")
            }

            val rangeEnd = data.size - 1
            val totalSize = data.size
            val mimeType = mimeTypeFor(url)

            val crHeaderVal =
                "bytes $rangeStart-$rangeEnd/$totalSize"

            return WebResourceResponse(
                mimeType,
                "",
                206,
                "OK",
                mapOf(
                    "Content-Range" to crHeaderVal,
                    "Content-Type" to mimeType,
                    "Content-Length" to (totalSize - rangeStart).toString()
                ),
                data.inputStream(rangeStart, totalSize - rangeStart)
            )
        }
    }
}
