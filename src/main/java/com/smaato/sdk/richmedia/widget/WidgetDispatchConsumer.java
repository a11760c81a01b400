/*
 * Runs one action on the accepted object, chosen by kind: it fires a close click on a listener,
 * registers the video module with a DiRegistry, or tells a VAST element presenter that its content
 * has loaded.
 */
package com.smaato.sdk.richmedia.widget;

import com.smaato.sdk.core.di.DiRegistry;
import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.video.framework.VideoModuleInterface;
import com.smaato.sdk.video.vast.widget.element.VastElementPresenter;

public final class WidgetDispatchConsumer implements Consumer<Object> {

    public final int kind;

    public WidgetDispatchConsumer(int kind) {
        this.kind = kind;
    }

    @Override
    public final void accept(Object obj) {
        switch (kind) {
            case 0: ((ClosableView.OnCloseClickListener) obj).onCloseClick(); break;
            case 1: VideoModuleInterface.register((DiRegistry) obj); break;
            // Every kind above 1 is treated as content loaded.
            default: ((VastElementPresenter) obj).onContentLoaded(); break;
        }
    }
}
