/*
 * Links a held object to a case index. accept casts both the held object and its argument for the
 * chosen case. It then forwards them to a static helper on ProcessLifecycleOwner,
 * InterstitialAdActivity or RichMediaAdContentView, or to a VAST builder setter; the default case
 * passes player values to the argument.
 */
package com.smaato.sdk.core.lifecycle;

import android.os.Handler;

import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.interstitial.view.InterstitialAdActivity;
import com.smaato.sdk.richmedia.widget.RichMediaAdContentView;
import com.smaato.sdk.video.vast.vastplayer.VideoPlayer;

// Shared consumer whose action is selected by the index given at construction.
public final class n_2 implements Consumer {
    /**
     * Any index outside 0 to 5 triggers the default branch, which expects the held object to be a
     * VideoPlayer.
     */
    public final int a;
    public final Object b;

    public n_2(Object obj, int i) {
        this.a = i;
        this.b = obj;
    }

    @Override
    public final void accept(Object obj) {
        switch (this.a) {
            case 0:
                ProcessLifecycleOwner.b((ProcessLifecycleOwner) this.b, (Handler) obj);
                return;
            case 1:
                InterstitialAdActivity.c((InterstitialAdActivity) this.b, (Boolean) obj);
                return;
            case 2:
                RichMediaAdContentView.f((RichMediaAdContentView) this.b, (com.smaato.sdk.richmedia.widget.f) obj);
                return;
            case 3:
                ((com.smaato.sdk.video.vast.model.AdSystem.Builder) this.b).setVersion((String) obj);
                return;
            case 4:
                ((com.smaato.sdk.video.vast.model.Icon.Builder) this.b).setOffset((String) obj);
                return;
            case 5:
                ((com.smaato.sdk.video.vast.model.MediaFile.Builder) this.b).setWidth((Float) obj);
                return;
            default:
                ((com.smaato.sdk.video.vast.vastplayer.b_2.a_2) obj).c(((VideoPlayer) this.b).getDuration(), ((VideoPlayer) this.b).getCurrentVolume());
                return;
        }
    }
}
