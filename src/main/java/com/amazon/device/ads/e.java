/*
 * Carries a kind number, a target and one argument in a Runnable, so a one-argument call can be
 * posted and run later. run reads both values, then the kind picks one of thirteen static helpers
 * and casts the target and argument to its parameter types. Depending on the branch, the argument
 * is used as a map, runnable, listener, error, string, position, ad value or media period, among
 * others.
 */
package com.amazon.device.ads;

import com.applovin.impl.adview.g;
import com.applovin.impl.p1_2;
import com.applovin.impl.sdk.k_2;
import com.applovin.sdk.AppLovinBidTokenCollectionListener;
import com.google.android.gms.ads.AdValue;
import com.inmobi.media.E0;
import com.inmobi.media.ya_2;
import com.ironsource.aj_2;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.nu_2;
import com.renlarix.sdk.RenlaRixOmniAd;
import com.smaato.sdk.video.vast.tracking.VastErrorTracker;
import com.vungle.ads.VungleError;
import com.vungle.ads.internal.BannerAdImpl;
import com.vungle.ads.internal.BannerAdImpl$adPlayCallback$1;
import com.vungle.ads.internal.session.UnclosedAdDetector;

import io.bidmachine.ads.networks.gam_dynamic.versions.v23_0_0.a_2;
import io.bidmachine.media3.exoplayer.drm.DrmSessionEventListener;
import io.bidmachine.media3.exoplayer.source.MediaSource;
import io.bidmachine.media3.exoplayer.source.ads.AdsMediaSource;

import java.util.Map;

// Runs the action selected by the kind on the captured target and argument.
public final class e implements Runnable {
    /**
     * Values 0 to 11 have dedicated cases; anything else runs the default branch.
     */
    public final int a;
    public final Object b;
    public final Object c;

    /**
     * Kind comes first in this constructor, followed by the target and then the argument.
     */
    public e(int kind, Object target, Object argument) {
        this.a = kind;
        this.b = target;
        this.c = argument;
    }

    @Override // java.lang.Runnable
    public final void run() {
        Object argument = this.c;
        Object target = this.b;
        switch (this.a) {
            case 0:
                DTBAdMRAIDBannerController.h((DTBAdMRAIDBannerController) target, (Map) argument);
                return;
            case 1:
                // The target is cast to the g type and the argument must be a Runnable.
                p1_2.d((g) target, (Runnable) argument);
                return;
            case 2:
                k_2.a((k_2) target, (AppLovinBidTokenCollectionListener) argument);
                return;
            case 3:
                aj_2.c((aj_2) target, (IronSourceError) argument);
                return;
            case 4:
                // Cases 4, 6 and 8 all take a String argument, so a wrong kind among them still
                // casts the argument cleanly, and only the target cast can fail.
                nu_2.c((nu_2) target, (String) argument);
                return;
            case 5:
                RenlaRixOmniAd.d((RenlaRixOmniAd) target, (RenlaRixOmniAd.Position) argument);
                return;
            case 6:
                VastErrorTracker.a((VastErrorTracker) target, (String) argument);
                return;
            case 7:
                BannerAdImpl$adPlayCallback$1.e((BannerAdImpl) target, (VungleError) argument);
                return;
            case 8:
                UnclosedAdDetector.c((UnclosedAdDetector) target, (String) argument);
                return;
            case 9:
                a_2.c_2.a((a_2.c_2) target, (AdValue) argument);
                return;
            case 10:
                // Here the argument is a listener handed to the dispatcher's helper.
                DrmSessionEventListener.EventDispatcher.b((DrmSessionEventListener.EventDispatcher) target, (DrmSessionEventListener) argument);
                return;
            case 11:
                AdsMediaSource.b_2.a((AdsMediaSource.b_2) target, (MediaSource.MediaPeriodId) argument);
                return;
            default:
                E0.b((E0) target, (ya_2) argument);
                return;
        }
    }
}
