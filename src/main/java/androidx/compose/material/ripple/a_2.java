/*
 * Defers one of several unrelated actions behind a single Runnable so it can be posted to a
 * handler or executor. The constructor stores a target object and a branch number; run casts the
 * target to the type that branch expects and calls one static method on it. Any number outside 0
 * to 10 treats the target as a DeferredTask and executes it.
 */
package androidx.compose.material.ripple;

import com.amazon.device.ads.DTBAdMRAIDController;
import com.applovin.impl.b4_2;
import com.applovin.impl.q1_2;
import com.applovin.impl.sdk.b_2;
import com.inmobi.media.w5_2;
import com.ironsource.adapters.aps.banner.APSBannerAdapter;
import com.renlarix.sdk.internal.IntervalTaskRunner;
import com.smaato.sdk.interstitial.view.InterstitialAdBaseDelegate;
import com.vungle.ads.BannerAd;
import com.vungle.ads.BannerAd$adPlayCallback$1;
import com.vungle.ads.internal.load.BaseAdLoader;

import tasks.DeferredTask;

public final class a_2 implements Runnable {
    public final int a;
    public final Object b;

    /**
     * The target comes first and the branch second; the target's class must match the branch, or
     * run throws ClassCastException.
     */
    public a_2(Object obj, int i) {
        this.a = i;
        this.b = obj;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.a) {
            case 0:
                RippleHostView.a((RippleHostView) this.b);
                return;
            case 1:
                DTBAdMRAIDController.a((DTBAdMRAIDController) this.b);
                return;
            case 2:
                b4_2.t((b4_2) this.b);
                return;
            case 3:
                q1_2.z((q1_2) this.b);
                return;
            case 4:
                b_2.a((b_2) this.b);
                return;
            case 5:
                IntervalTaskRunner.a((IntervalTaskRunner) this.b);
                return;
            case 6:
                InterstitialAdBaseDelegate.g((InterstitialAdBaseDelegate) this.b);
                return;
            case 7:
                // Branch 7 casts to BannerAd but calls into BannerAd$adPlayCallback$1, so the
                // stored target here is the ad itself, not the callback.
                BannerAd$adPlayCallback$1.e((BannerAd) this.b);
                return;
            case 8:
                BaseAdLoader.a((BaseAdLoader) this.b);
                return;
            case 9:
                w5_2.d((w5_2) this.b);
                return;
            case 10:
                APSBannerAdapter.a((APSBannerAdapter) this.b);
                return;
            // Covers every other branch value, including negatives and numbers above 10.
            default:
                ((DeferredTask) this.b).execute();
                return;
        }
    }
}
