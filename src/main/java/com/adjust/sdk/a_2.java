/*
 * Packs one target object and a kind number into a Runnable so the call can be posted to a thread
 * or handler and run later. On run, the kind picks one static method from several libraries and
 * passes it the target, cast to that method's parameter type.
 */
package com.adjust.sdk;

import com.amazon.device.ads.DTBAdMRAIDBannerController;
import com.applovin.impl.b4_2;
import com.facebook.appevents.suggestedevents.ViewObserver;
import com.facebook.bolts.CancellationTokenSource;
import com.inmobi.media.g8_2;
import com.renlarix.sdk.RenlaRixRewardedAd;
import com.ogury.ad.internal.e5_2;

import io.bidmachine.media3.exoplayer.offline.DownloadService;

// Runs the action selected by the kind on the captured target.
public final class a_2 implements Runnable {
    /**
     * Kind chosen at construction: 0 to 7 map to their own cases, and any other value, including a
     * negative one, reaches the default branch.
     */
    public final int a;
    public final Object b;

    public a_2(Object target, int kind) {
        this.a = kind;
        this.b = target;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // The cast happens only at run time, so a target whose type does not match its kind fails
        // with ClassCastException when the task runs, not when it is built.
        Object obj = this.b;
        switch (this.a) {
            case 0:
                ActivityHandler.b((ActivityHandler) obj);
                return;
            case 1:
                DTBAdMRAIDBannerController.n((DTBAdMRAIDBannerController) obj);
                return;
            case 2:
                b4_2.l((b4_2) obj);
                return;
            case 3:
                CancellationTokenSource.a((CancellationTokenSource) obj);
                return;
            case 4:
                RenlaRixRewardedAd.g((RenlaRixRewardedAd) obj);
                return;
            case 5:
                DownloadService.c_2.a((DownloadService.c_2) obj);
                return;
            case 6:
                g8_2.y((g8_2) obj);
                return;
            case 7:
                ViewObserver.a((ViewObserver) obj);
                return;
            default:
                e5_2.a((e5_2) obj);
                return;
        }
    }
}
