/*
 * Packs a single deferred action into a Runnable. The constructor stores a target object and an
 * integer opcode, and run() switches on the opcode, casts the target to the type that branch
 * expects and hands it to one fixed call. Both fields are final, so an instance runs the same
 * branch every time it is executed. A caller must pair each opcode with a target of the matching
 * type, because a mismatch shows up only as a ClassCastException when run() executes, not at
 * construction.
 */
package com.amazon.device.ads;

import android.app.Activity;
import android.webkit.WebView;

import com.applovin.impl.adview.a_2;
import com.lorrafen.DeviceHelper;
import com.facebook.appevents.codeless.CodelessMatcher;
import com.inmobi.media.M5;
import com.ironsource.cl_2;
import com.ironsource.lifecycle.b_2;
import com.smaato.sdk.banner.viewmodel.BannerViewModel;
import com.smaato.sdk.core.util.Objects;
import com.smaato.sdk.richmedia.mraid.interactor.MraidInteractor;
import com.smaato.sdk.video.vast.vastplayer.VastVideoPlayerPresenter$c;
import com.smaato.sdk.video.vast.widget.VastVideoAdPlayerView;
import com.vungle.ads.BaseFullscreenAd;
import com.vungle.ads.BaseFullscreenAd$play$2;

import io.bidmachine.ads.networks.gam.InternalGAMAd;
import io.bidmachine.media3.exoplayer.dash.DashMediaSource;

public final class BidCache implements Runnable {
    /**
     * Selects the branch in run(); values 0 to 13 have their own case and every other value,
     * negative ones included, falls to the default branch.
     */
    public final int opcode;
    /**
     * Not checked at construction; its type is enforced only by the cast inside the chosen branch.
     */
    public final Object target;

    /**
     * Takes the target before the opcode, the reverse of ExtraArgRunnable's constructor, so call
     * sites moved between the two classes must swap the arguments.
     */
    public BidCache(Object target, int opcode) {
        this.opcode = opcode;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.opcode) {
            case 0:
                DTBAdRequest.a((DTBAdRequest) this.target);
                return;
            case 1:
                a_2.p((a_2) this.target);
                return;
            case 2:
                ((WebView) this.target).destroy();
                return;
            case 3:
                com.applovin.impl.sdk.j.i((com.applovin.impl.sdk.j) this.target);
                return;
            case 4:
                CodelessMatcher.a((CodelessMatcher) this.target);
                return;
            case 5:
                cl_2.q((cl_2) this.target);
                return;
            case 6:
                b_2.d((b_2) this.target);
                return;
            case 7:
                BannerViewModel.k((BannerViewModel) this.target);
                return;
            case 8:
                BaseFullscreenAd$play$2.f((BaseFullscreenAd) this.target);
                return;
            case 9:
                DeviceHelper.handleActivity((Activity) this.target);
                return;
            case 10:
                InternalGAMAd.d((InternalGAMAd) this.target);
                return;
            case 11:
                DashMediaSource.b((DashMediaSource) this.target);
                return;
            case 12:
                ((MraidInteractor) this.target).handleVisibilityParamsCheck();
                return;
            case 13:
                // Case 13 reads the player view through the presenter's outer instance, casts the
                // result of get() to VastVideoAdPlayerView and passes it with a new callback
                // object to Objects.onNotNull, so handling of a null lookup is left to that
                // helper.
                Objects.onNotNull(((VastVideoAdPlayerView) ((VastVideoPlayerPresenter$c) this.target).this$0.vastVideoPlayerViewReference.get()), new com.smaato.sdk.video.framework.q_2(4));
                return;
            // No opcode is rejected: anything outside 0 to 13 runs this branch and must come with
            // an M5 target.
            default:
                M5.b((M5) this.target);
                return;
        }
    }
}
