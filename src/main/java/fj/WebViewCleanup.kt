package fj

import android.view.ViewGroup
import android.webkit.WebView

object WebViewCleanup {

    /** A WebView is destroyed only after it leaves the view hierarchy. */
    fun prepareForDestroy(webView: WebView) {
        (webView.parent as? ViewGroup)?.removeView(webView)
    }
}
