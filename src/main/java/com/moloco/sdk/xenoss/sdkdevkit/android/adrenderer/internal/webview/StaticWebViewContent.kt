/*
 * Holds the arguments for a static web view render and, when invoked as a composable body, hands
 * them unchanged to StaticWebViewContentImpl along with the Composer it receives. The values are
 * captured once and replayed on every invocation.
 */
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.webview

import android.app.Activity
import android.webkit.WebView
import androidx.compose.runtime.Composer
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.AdRenderer
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.staticrenderer.StaticContent
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.staticrenderer.StaticRenderParams

// Composable body that renders the static web view content with the captured arguments.
class StaticWebViewContent(
    val activity: Activity,
    val webView: WebView,
    val mode: Int,
    val staticContent: StaticRenderParams,
    val onReady: StaticContent,
    val rendererState: AdRenderState,
    val renderer: AdRenderer,
    changed: Int,
) : Function2<Composer, Int, Unit> {

    override fun invoke(composer: Composer, flags: Int) {
        // The activity, web view, render state and renderer are passed by reference, so the callee
        // works on the same objects that the creator of this body holds.
        StaticWebViewContentImpl(
            activity = activity,
            webView = webView,
            mode = mode,
            staticContent = staticContent,
            onReady = onReady,
            rendererState = rendererState,
            renderer = renderer,
            composer = composer,
            changed = 65,
        )
    }
}
