/*
 * Gates a StaticContent callback on a shared MutableStateFlow<Boolean> so that callers can pass it
 * around as a plain Function0 and still have it act only when the flow holds true.
 */
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.webview

import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.staticrenderer.StaticContent
import kotlinx.coroutines.flow.MutableStateFlow

// Runs the callback only while the visibility flag is set.
class ConditionalOnVisible(
        val visible: MutableStateFlow<
                Boolean,
            >,
        val onVisible: StaticContent,
    ) : Function0<Unit> {

    override fun invoke(): Unit {
        val onVisible: StaticContent = this.onVisible
        val it: Boolean = visible.value
        // The flag is read at call time, so a change to the flow after this object is built still
        // takes effect; when it is false the call does nothing.
        if (it) {
            onVisible.invoke()
        }
        return Unit
    }
}
