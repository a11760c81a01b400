/*
 * Forwards a download to BrowserFragment.openExternalUrl only when the url is non-null and the
 * mime type is exactly application/pdf. A mime type with parameters or different casing is
 * ignored, as are all other downloads.
 */
package app.browser

import android.webkit.DownloadListener

class PdfDownloadListener(
    private val fragment: BrowserFragment
) : DownloadListener {

    override fun onDownloadStart(
        url: String?,
        userAgent: String?,
        contentDisposition: String?,
        mimetype: String?,
        contentLength: Long
    ) {
        if (url != null) {
            when (mimetype) {
                "application/pdf" -> {
                    fragment.openExternalUrl(url)
                }
                else -> {}
            }
        }
    }
}
