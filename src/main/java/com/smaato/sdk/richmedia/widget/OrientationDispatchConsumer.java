/*
 * Calls one no-argument operation on the accepted object, chosen by kind: it notifies an
 * orientation listener, invokes an MRAID callback, registers DiPlayerLayer with a DiRegistry, or
 * reports a skipped video to a player event listener.
 */
package com.smaato.sdk.richmedia.widget;

import com.smaato.sdk.core.di.DiRegistry;
import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.richmedia.mraid.interactor.MraidInteractor;
import com.smaato.sdk.video.vast.vastplayer.DefaultVideoPlayerPresenter;
import com.smaato.sdk.video.vast.vastplayer.DiPlayerLayer;

public final class OrientationDispatchConsumer implements Consumer<Object> {

    public final int kind;

    public OrientationDispatchConsumer(int kind) {
        this.kind = kind;
    }

    @Override
    public final void accept(Object obj) {
        switch (kind) {
            case 0: ((OrientationChangeWatcher.Listener) obj).onOrientationChange(); break;
            case 1: MraidInteractor.invokeCallback((MraidInteractor.Callback) obj); break;
            case 2: DiPlayerLayer.register((DiRegistry) obj); break;
            // Any kind other than 0, 1 or 2 reaches this case.
            default: ((DefaultVideoPlayerPresenter.EventListener) obj).onVideoSkipped(); break;
        }
    }
}
