/*
 * Defers a no-argument action on one target, chosen among fourteen branches by kind. Most branches
 * pass the cast target to a static helper. Two act on it directly: one resumes a paused action on
 * the handler that encloses the target, and one tells a callback that initialization finished.
 */
package com.amazon.device.ads;

import com.applovin.impl.b4_2;
import com.facebook.bolts.Task;
import com.facebook.bolts.TaskCompletionSource;
import com.inmobi.ads.InMobiInterstitial;
import com.inmobi.media.K1;
import com.ironsource.adapters.inmobi.interstitial.InMobiInterstitialAdapter;
import com.ironsource.zk_2;
import com.renlarix.sdk.AdmCacheMonitor;
import com.smaato.sdk.core.appbgdetection.AppBackgroundAwareHandler$a;
import com.smaato.sdk.core.dnsbasedresource.ExpirationBasedDnsResourceCache;
import com.vungle.ads.BannerAd;
import com.vungle.ads.BannerAd$adPlayCallback$1;

import io.bidmachine.InitializationCallback;
import io.bidmachine.rendering.ad.view.AdView;

// Runs the action selected by the kind on the captured target.
public final class o_2 implements Runnable {
    /**
     * 0 to 12 have their own cases, and every other value reaches the default.
     */
    public final int a;
    public final Object b;

    public o_2(Object target, int kind) {
        this.a = kind;
        this.b = target;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // The target is cast only when run executes, so a mismatch with its kind throws
        // ClassCastException at that point.
        Object obj = this.b;
        switch (this.a) {
            case 0:
                DTBAdMRAIDInterstitialController.k((DTBAdMRAIDInterstitialController) obj);
                return;
            case 1:
                b4_2.p((b4_2) obj);
                return;
            case 2:
                com.applovin.impl.v_2.k((com.applovin.impl.v_2) obj);
                return;
            case 3:
                // The target is a completion source, passed to a helper on the task companion
                // object.
                Task.Companion.f((TaskCompletionSource) obj);
                return;
            case 4:
                zk_2.h((zk_2) obj);
                return;
            case 5:
                AdmCacheMonitor.c((AdmCacheMonitor) obj);
                return;
            case 6:
                ExpirationBasedDnsResourceCache.a((ExpirationBasedDnsResourceCache) obj);
                return;
            case 7:
                BannerAd$adPlayCallback$1.a((BannerAd) obj);
                return;
            case 8:
                ((AppBackgroundAwareHandler$a) obj).this$0.unpauseAction();
                return;
            case 9:
                InMobiInterstitialAdapter.a((InMobiInterstitial) obj);
                return;
            case 10:
                AdView.o((AdView) obj);
                return;
            case 11:
                ((InitializationCallback) obj).onInitialized();
                return;
            case 12:
                io.bidmachine.rendering.internal.controller.e.f.a((io.bidmachine.rendering.internal.controller.e.f) obj);
                return;
            default:
                K1.a((K1) obj);
                return;
        }
    }
}
