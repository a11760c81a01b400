/*
 * Composable body that wraps the web view ad in AdTheme unless the composer lets it skip. On a
 * full pass it copies its fields into locals and builds a WebViewRenderContent from them. It turns
 * that object into a composable lambda and passes it as the theme's content. The inner body then
 * keeps a Compose copy of the visibility flow and lays out the ad, so every field here travels
 * through the theme into that body. Trace start and end bracket the work only while tracing is
 * active.
 */
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.webview

import android.webkit.WebView
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambda
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.RenderOptions
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ui.theme.AdTheme
import com.moloco.sdk.xenoss.sdkdevkit.android.core.services.events.ui.UiEvent
import kotlinx.coroutines.flow.MutableStateFlow
import lv.x_2

// Wraps the web view ad content in the ad theme.
class ThemedWebViewContent(
    val webView: WebView,
    val mode: Int,
    val onEvent: Function1<UiEvent, Unit>,
    val onDismiss: Function0<Unit>,
    val delayMillis: Long,
    val content: Function2<Composer, Int, Function10<BoxScope, Boolean, Boolean, Function0<Unit>, Function1<
            in UiEvent,
            Unit,
        >, Boolean, x_2, x_2, Composer, Int, Unit>>,
    val renderState: RenderOptions,
    val scale: Float,
    val interactive: Boolean,
    val visible: MutableStateFlow<Boolean>,
) : Function2<Composer, Int, Unit> {

    override fun invoke(composer: Composer, changed: Int) {
        // When the changed flags masked with 0xb equal 2 and the composer reports it is skipping,
        // the body is not re-run and the composer jumps to the group end. Any other combination
        // emits the themed content again.
        if ((changed and 0xb) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(
                    852256256,
                    changed,
                    -1,
                    "com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.webview.defaultAdWebViewRenderer.<anonymous>.<anonymous>.<anonymous> (AdWebViewRenderer.kt:148)",
                )
            }
            // These locals feed the WebViewRenderContent constructor one for one. The content
            // factory is not called here; it is only invoked inside that inner body.
            val content: Function2<Composer, Int, Function10<BoxScope, Boolean, Boolean, Function0<Unit>, Function1<
                    in UiEvent,
                    Unit,
                >, Boolean, x_2, x_2, Composer, Int, Unit>> = this.content
            val interactive: Boolean = this.interactive
            val visible: MutableStateFlow<Boolean> = this.visible
            val webView: WebView = this.webView
            val mode: Int = this.mode
            val onEvent: Function1<UiEvent, Unit> = this.onEvent
            val onDismiss: Function0<Unit> = this.onDismiss
            val delayMillis: Long = this.delayMillis
            val renderState: RenderOptions = this.renderState
            val scale: Float = this.scale
            // The theme's first argument is fixed at false. composableLambda uses the same key
            // that WebViewRenderContent passes to its own traceEventStart, and tracking is
            // switched on for the wrapped body.
            AdTheme(
                false,
                composableLambda(
                    composer,
                    1635041213,
                    true,
                    WebViewRenderContent(
                        webView = webView,
                        mode = mode,
                        onEvent = onEvent,
                        onDismiss = onDismiss,
                        delayMillis = delayMillis,
                        content = content,
                        renderState = renderState,
                        scale = scale,
                        interactive = interactive,
                        visible = visible
                    )
                ),
                composer,
                48
            )
            // The trace is closed inside the else branch, so a skipped pass neither starts nor
            // ends a trace section.
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }
}
