/*
 * Captures everything a web view ad render needs: the activity, the VAST ad, the web view with its
 * mode, MRAID state and callbacks, render state, renderer and two content pieces. On invocation it
 * forwards all of them, with the Composer, to WebViewContent. This lets a caller build the body
 * once and hand it to Compose as a Function2.
 */
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.webview

import android.app.Activity
import android.webkit.WebView
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambda
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.mraid.MraidCallbacks
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.mraid.MraidState
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.ad.VastAd
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.AdRenderer
import com.moloco.sdk.xenoss.sdkdevkit.android.core.services.events.ui.UiEvent
import lv.x_2

// Composable body that renders the web view ad content with the captured arguments.
class WebViewContentLambda(
    val activity: Activity,
    val vastAd: VastAd,
    val webView: WebView,
    val mode: Int,
    val mraidState: MraidState,
    val mraidCallbacks: MraidCallbacks,
    val adRenderState: AdRenderState,
    val renderer: AdRenderer,
    val content: Function10<BoxScope, Boolean, Boolean, Function0<Unit>, Function1<
            in UiEvent,
            Unit,
        >, Boolean, x_2, x_2, Composer, Int, Unit>,
    val composableContent: ComposableLambda,
    changed: Int,
) : Function2<Composer, Int, Unit> {

    override fun invoke(composer: Composer, flags: Int) {
        // content is the ten-argument layout slot, while composableContent is an already built
        // ComposableLambda. Both reach WebViewContent untouched, and because the arguments are
        // named, their order here does not matter.
        WebViewContent(
            activity = activity,
            vastAd = vastAd,
            webView = webView,
            mode = mode,
            mraidState = mraidState,
            mraidCallbacks = mraidCallbacks,
            adRenderState = adRenderState,
            renderer = renderer,
            content = content,
            composableContent = composableContent,
            composer = composer,
            changed = 25097,
        )
    }
}
