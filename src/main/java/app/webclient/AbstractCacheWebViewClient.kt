/*
 * Base WebViewClient for playable pages. On a load error it marks the page state as failed, hides
 * the web view and shows the close button. Each request is served from the caching subclass's
 * memory or disk cache, with a partial response when a Range start is given; returning null hands
 * the request to the WebView's own network loading.
 */
package app.webclient

import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient

import lanvitec.log.LogHolder
import lanvitec.ui.playable.PlayablePageHolder

import java.util.logging.Level

abstract class AbstractCacheWebViewClient(
    val pageState: PlayablePageHolder
) : WebViewClient() {

    final override fun onReceivedError(
        view: WebView,
        request: WebResourceRequest,
        error: WebResourceError
    ) {
        super.onReceivedError(view, request, error)
        val log = LogHolder.log
        if (log.enabled) {
            log.logger.log(Level.FINE, "[Show][WebClient] onPageErrorReceived ${error.description}")
        }

        // Assigns a copied UI state so that fields other than the two visibility flags keep their
        // values.
        with(pageState.state) {
            hasError = true
            mutableUiState.value = mutableUiState.value.copy(
                webViewVisible = false,
                closeButtonVisible = true
            )
        }
    }

    final override fun shouldInterceptRequest(view: WebView?, request: WebResourceRequest?): WebResourceResponse? {
        val log = LogHolder.log
        if (log.enabled) {
            log.logger.log(Level.FINE, "[Show][WebClient] shouldInterceptRequest: ${request?.url}")
        }

        val url = request?.url?.toString()
        // Takes only the start offset: 'bytes=500-999' and 'bytes=500-' both give 500, and a
        // missing or malformed header gives null and a full response.
        val rangeStart = request?.requestHeaders?.get("Range")?.substringAfter("bytes=")
            ?.substringBefore("-")?.toIntOrNull()
        // Only the caching subclass is ever used with this client
        val cacheClient = this as CacheWebViewClient

        if (url != null) {
            // Favicon requests, matched case-insensitively, get an empty body and never reach the
            // network.
            if (url.lowercase().endsWith("/favicon.ico")) {
                if (log.enabled) {
                    log.logger.log(Level.CONFIG, "[Show][CacheWebClient] skip favicon")
                }

                return CacheWebViewClient.cachedResponse(url, ByteArray(0))
            }

            try {
                return cacheClient.loadData(url)?.let { data ->
                    if (rangeStart != null) {
                        CacheWebViewClient.rangeResponse(url, data, rangeStart)
                    } else {
                        CacheWebViewClient.cachedResponse(url, data)
                    }
                } ?: run {
                    if (log.enabled) {
                        log.logger.log(Level.FINE, "[Show][CacheWebClient] loading from network: $url")
                    }
                    return@run null
                }
            } catch (e: Exception) {
                val errorLog = LogHolder.log
                if (errorLog.enabled) {
                    errorLog.logger.log(
                        Level.SEVERE,
                        "[Show][CacheWebClient] Exception during intercepting request: ${e.message}"
                    )
                }
            }
        }
        return null
    }
}
