/*
 * Themed body that lays out the web view ad. It remembers a Compose MutableState seeded from the
 * visibility flow and launches a SnapshotStateSyncEffect that copies every later change of that
 * state into the flow. It then calls the content factory to get the layout slot and passes the
 * state, the slot and its remaining fields to AdWebViewLayout. As a result, anything that writes
 * the state is reflected in the shared flow.
 */
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.webview

import android.webkit.WebView
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.RenderOptions
import com.moloco.sdk.xenoss.sdkdevkit.android.core.services.events.ui.UiEvent
import kotlinx.coroutines.flow.MutableStateFlow
import lv.x_2

// Themed body: keeps a Compose copy of the visibility flag and renders the web view ad.
class WebViewRenderContent(
    val webView: WebView,
    val mode: Int,
    val onEvent: Function1<
            UiEvent,
            Unit,
        >,
    val onDismiss: Function0<
            Unit,
        >,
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
        // This uses the same skip rule as ThemedWebViewContent: masked changed bits equal to 2
        // plus a skipping composer means no work on this pass.
        if ((changed and 0xb) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(
                    1635041213,
                    changed,
                    -1,
                    "com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.webview.defaultAdWebViewRenderer.<anonymous>.<anonymous>.<anonymous>.<anonymous> (AdWebViewRenderer.kt:149)",
                )
            }
            // The state is created only when rememberedValue returns Composer.Empty, that is, on
            // first composition. Later passes get the same object back, so the flow is read just
            // once, and later flow changes do not reseed the state.
            composer.startReplaceableGroup(-492369756)
            var remembered: Any? = composer.rememberedValue()
            val visible: MutableStateFlow<Boolean> = this.visible
            if (remembered === Composer.Empty) {
                remembered = mutableStateOf(visible.value)
                composer.updateRememberedValue(remembered)
            }
            composer.endReplaceableGroup()
            @Suppress("UNCHECKED_CAST")
            val state: MutableState<Boolean> = remembered as MutableState<Boolean>
            // Keyed on Unit, the effect starts once when this body enters composition and is
            // cancelled when it leaves. SnapshotStateSyncEffect objects built on later passes are
            // not started.
            LaunchedEffect(Unit, SnapshotStateSyncEffect(state, visible), composer, 70)
            // content is a factory: calling it with the composer yields the ten-argument layout
            // slot that is passed to AdWebViewLayout.
            val b_: Function10<BoxScope, Boolean, Boolean, Function0<Unit>, Function1<
                    in UiEvent,
                    Unit,
                >, Boolean, x_2, x_2, Composer, Int, Unit> =
                content.invoke(composer, 0)
            // The layout receives the remembered MutableState rather than the flow; writes to that
            // state reach the flow through the effect launched above.
            AdWebViewLayout(
                webView,
                mode,
                state,
                onEvent,
                onDismiss,
                delayMillis,
                b_,
                renderState,
                scale,
                interactive,
                composer,
                392,
            )
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }
}
