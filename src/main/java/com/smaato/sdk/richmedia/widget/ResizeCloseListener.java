/*
 * Reacts to the resized view's close button by passing the ResizeManager's listener, when one is
 * set, to a LifecycleConsumer of kind 3 bound to that manager.
 */
package com.smaato.sdk.richmedia.widget;

import com.smaato.sdk.core.lifecycle.LifecycleConsumer;
import com.smaato.sdk.core.util.Objects;

public final class ResizeCloseListener implements ClosableView.OnCloseClickListener {

    public final ResizeManager resizeManager;

    public ResizeCloseListener(ResizeManager resizeManager) {
        this.resizeManager = resizeManager;
    }

    @Override
    public final void onCloseClick() {
        ResizeManager resizeManager = this.resizeManager;
        // If no listener is set, the click does nothing.
        Objects.onNotNull(resizeManager.listener, new LifecycleConsumer(resizeManager, 3));
    }
}
