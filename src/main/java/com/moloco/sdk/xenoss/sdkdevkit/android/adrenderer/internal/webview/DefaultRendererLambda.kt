/*
 * Produces the default composable ad UI on the given Composer and returns it as a
 * ComposableLambda. It opens a replaceable group, emits trace events only while Compose tracing is
 * active, asks AdUiFactory.create for the content, then closes the group and returns the lambda to
 * its caller.
 */
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.webview

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ui.AdUiFactory

// Supplies the default ad UI content for the web view renderer.
object DefaultRendererLambda : Function2<Composer, Int, ComposableLambda> {

    override fun invoke(composer: Composer, changed: Int): ComposableLambda {
        // This start must be paired with the endReplaceableGroup call below, with no early return
        // in between, or the composer's group stack is left unbalanced.
        composer.startReplaceableGroup(-189169605)
        if (isTraceInProgress()) {
            traceEventStart(
                -189169605,
                changed,
                -1,
                "com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.webview.defaultAdWebViewRenderer.<anonymous> (AdWebViewRenderer.kt:142)",
            )
        }
        // All arguments left at their defaults.
        val lambda: ComposableLambda = AdUiFactory.create(null, null, 0L, 0L, 0L, null, null, composer, 255)
        // Mirrors the guarded traceEventStart above, so a trace section is closed only if one was
        // opened.
        if (isTraceInProgress()) {
            traceEventEnd()
        }
        composer.endReplaceableGroup()
        return lambda
    }
}
