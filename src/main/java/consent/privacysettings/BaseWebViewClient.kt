package consent.privacysettings

import android.webkit.WebViewClient

/**
 * The web view client of the privacy settings page; pages load inside the web view.
 */
internal open class BaseWebViewClient : WebViewClient()
