/*
 * Applies the same gating as ConditionalOnVisible: each call checks the shared visibility flow at
 * that moment and runs onVisible only while it holds true. WebViewFactory builds one of these
 * around its ready callback.
 */
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.webview

import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.staticrenderer.StaticContent
import kotlinx.coroutines.flow.MutableStateFlow

// Runs the callback only while the visibility flag is set.
class VisibilityCallback(
        val visible: MutableStateFlow<
                Boolean,
            >,
        val onVisible: StaticContent,
    ) : Function0<Unit> {

    override fun invoke(): Unit {
        val onVisible = this.onVisible
        val viewDp = defaultViewDp
        if (visible.value) {
            onVisible.invoke()
        }
        return Unit
    }
}
