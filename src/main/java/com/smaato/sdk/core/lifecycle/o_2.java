/*
 * Uses only its case index. accept casts the argument to that case's listener or observer type and
 * calls one method on it, so each instance acts as a fixed notification for any element it is
 * applied to.
 */
package com.smaato.sdk.core.lifecycle;

import com.smaato.sdk.core.mvvm.view.ViewVisibilityObserver;
import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.video.vast.vastplayer.VastVideoPlayer;

// Shared consumer whose action is selected by the index given at construction.
public final class o_2 implements Consumer {
    public final int a;

    public o_2(int i) {
        this.a = i;
    }

    @Override
    public final void accept(Object obj) {
        switch (this.a) {
            case 0:
                ((ProcessLifecycleOwner.Listener) obj).onFirstActivityStarted();
                return;
            case 1:
                ((ViewVisibilityObserver) obj).finishObserving();
                return;
            default:
                ((VastVideoPlayer.EventListener) obj).onClose();
                return;
        }
    }
}
