package app.browser

import android.webkit.WebViewClient

/**
 * The web view client of the in-app browser; pages load inside the web view.
 */
open class BrowserWebViewClient : WebViewClient()
