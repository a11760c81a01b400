/*
 * Handles one argument according to a kind fixed at construction. Kind 0 tears down the WebView of
 * a browser binding, kind 1 wraps a Purchase in PurchaseAcknowledge and returns it, and any other
 * kind logs a region. An argument of the wrong type throws ClassCastException.
 */
package app.browser

import com.android.billingclient.api.Purchase
import fj.WebViewCleanup
import region.Region
import com.lorrafen.consent2.databinding.ConsentBrowserBinding
import wf.Logs
import app.billing5.PurchaseAcknowledge

class MultiActionLambda(private val kind: Int) : (Any?) -> Any? {

    override fun invoke(p1: Any?): Any? {
        return when (kind) {
            0 -> (p1 as ConsentBrowserBinding).run {
                WebViewCleanup.prepareForDestroy(webView)
                webView.destroy()
                Unit
            }
            1 -> PurchaseAcknowledge(p1 as Purchase)
            else -> {
                val region = p1 as Region
                Logs.logger.config { "[Sync] region change detected, region=$region" }
                Unit
            }
        }
    }
}
