/*
 * Writes the current WebView package's name and version into an event, looking the package up
 * through WebViewCompat on each fill; a missing package or version is written as an empty string.
 */
package analytics.environment

import android.app.Application
import androidx.webkit.WebViewCompat
import com.lorrafen.analytics.event.Event
import eventparams.EventPropertyProvider

class WebViewInfoProvider(private val context: Application) : EventPropertyProvider {

    override fun fill(builder: Event.Builder) {
        val info =
            WebViewCompat.getCurrentWebViewPackage(context)
        builder.param(info?.packageName ?: "", "webview_package")
        builder.param(info?.versionName ?: "", "webview_version")
    }
}
