/*
 * View factory for the web view ad, shaped as a Context-to-View function. Each call wraps onReady
 * in a VisibilityCallback tied to the shared visibility flow. It then asks renderState to build
 * the view from the web view, mode, static parameters, that callback, the renderer, a default Dp
 * size and a false flag, and casts the result to View.
 */
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.webview

import android.content.Context
import android.view.View
import android.webkit.WebView
import androidx.compose.ui.unit.Dp
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.AdRenderer
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.staticrenderer.StaticContent
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.staticrenderer.StaticRenderParams
import kotlinx.coroutines.flow.MutableStateFlow

// Creates the ad view for the given context.
class WebViewFactory(
    val renderState: AdRenderState,
    val webView: WebView,
    val mode: Int,
    val visible: MutableStateFlow<Boolean>,
    val staticContent: StaticRenderParams,
    val renderer: AdRenderer,
    val onReady: StaticContent,
) : Function1<Context, View> {

    override fun invoke(context: Context): View {
        val integer: Int = mode
        val onReady: StaticContent = this.onReady
        val visible: MutableStateFlow<Boolean> = this.visible
        // A new callback is made on each call, but it reads the same flow, so onReady runs only if
        // the flow is true at the moment the callback is invoked.
        val onVisible: VisibilityCallback = VisibilityCallback(visible, onReady)
        // The size comes from defaultViewDp and not from the context passed in.
        val dp: Dp = Dp(defaultViewDp)
        val b: Boolean = false
        val staticContent: StaticRenderParams = this.staticContent
        // The cast throws ClassCastException if renderState returns anything that is not a View.
        return renderState.invoke(
            context,
            webView,
            integer,
            visible,
            staticContent,
            onVisible,
            renderer,
            dp,
            b,
        ) as View
    }
}
