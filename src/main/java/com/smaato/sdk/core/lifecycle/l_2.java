/*
 * Combines a held object with a case index. accept switches on that index and casts the held
 * object and the argument to the case's expected types. It then forwards them to LifecycleAdapter,
 * EventListenerNotifications, RichMediaHtmlUtils, an Icon builder or the skip-button manager.
 */
package com.smaato.sdk.core.lifecycle;

import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.interstitial.EventListener;
import com.smaato.sdk.interstitial.viewmodel.EventListenerNotifications;
import com.smaato.sdk.richmedia.util.RichMediaHtmlUtils;
import com.smaato.sdk.video.vast.vastplayer.SkipButtonVisibilityManager;
import com.smaato.sdk.video.vast.vastplayer.VideoPlayerView;

// Shared consumer whose action is selected by the index given at construction.
public final class l_2 implements Consumer {
    /**
     * Indices other than 0 to 3 go to the default branch, which calls onVideoComplete on the held
     * SkipButtonVisibilityManager with the argument view.
     */
    public final int a;
    public final Object b;

    public l_2(Object obj, int i) {
        this.a = i;
        this.b = obj;
    }

    @Override
    public final void accept(Object obj) {
        switch (this.a) {
            case 0:
                LifecycleAdapter.a((LifecycleAdapter) this.b, (Lifecycle.Observer) obj);
                return;
            case 1:
                EventListenerNotifications.e((EventListenerNotifications) this.b, (EventListener) obj);
                return;
            case 2:
                RichMediaHtmlUtils.b((StringBuilder) this.b, (Integer) obj);
                return;
            case 3:
                ((com.smaato.sdk.video.vast.model.Icon.Builder) this.b).setProgram((String) obj);
                return;
            default:
                ((SkipButtonVisibilityManager) this.b).onVideoComplete((VideoPlayerView) obj);
                return;
        }
    }
}
