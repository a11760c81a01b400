/*
 * Defers a no-argument action on one target. The kind stored at construction chooses among twelve
 * branches, each casting the target to its own type. Most branches pass the target to a static
 * helper; two call a platform method on it directly, finishing an activity or destroying a web
 * view.
 */
package com.amazon.device.ads;

import com.applovin.impl.p1_2;
import com.applovin.impl.sdk.k_2;
import com.google.android.exoplayer2.ui.PlayerControlView;
import com.inmobi.media.ea_2;
import com.ironsource.fd_2;
import com.ironsource.nu_2;
import com.ironsource.wi_2;
import com.smaato.sdk.interstitial.view.InterstitialAdActivity;
import com.smaato.sdk.richmedia.widget.RichMediaWebView;
import com.smaato.sdk.video.vast.widget.VastVideoAdPlayerView;
import com.vungle.ads.internal.BannerAdImpl;
import com.vungle.ads.internal.BannerAdImpl$adPlayCallback$1;

// Runs the action selected by the kind on the captured target.
public final class c0_2 implements Runnable {
    /**
     * Values 0 to 10 have their own cases, and every other value runs the default.
     */
    public final int a;
    public final Object b;

    /**
     * Argument order is target then kind, the reverse of the field order.
     */
    public c0_2(Object target, int kind) {
        this.a = kind;
        this.b = target;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // A target of the wrong type for its kind throws ClassCastException only when run is
        // called, not at construction.
        Object obj = this.b;
        switch (this.a) {
            case 0:
                DtbOmSdkSessionManager.a((DtbOmSdkSessionManager) obj);
                return;
            case 1:
                p1_2.e((p1_2) obj);
                return;
            case 2:
                k_2.b((k_2) obj);
                return;
            case 3:
                PlayerControlView.a((PlayerControlView) obj);
                return;
            case 4:
                fd_2.K((fd_2) obj);
                return;
            case 5:
                nu_2.f((nu_2) obj);
                return;
            case 6:
                wi_2.g((wi_2) obj);
                return;
            case 7:
                ((InterstitialAdActivity) obj).finish();
                return;
            case 8:
                ((RichMediaWebView) obj).destroy();
                return;
            case 9:
                BannerAdImpl$adPlayCallback$1.c((BannerAdImpl) obj);
                return;
            case 10:
                VastVideoAdPlayerView.d((VastVideoAdPlayerView) obj);
                return;
            default:
                ea_2.b((ea_2) obj);
                return;
        }
    }
}
