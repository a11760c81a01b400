/*
 * Defers a no-argument action on one target picked by kind. Each branch casts the target to the
 * parameter type of one static helper. Kind 4 takes a pending request for the HTTP client, and the
 * default takes a Context.
 */
package com.amazon.device.ads;

import android.content.Context;

import com.applovin.impl.sdk.nativeAd.AppLovinNativeAdImpl;
import com.inmobi.media.g8_2;
import com.inmobi.media.yc_2;
import com.ironsource.av_2;
import com.ironsource.iq_2;

import net.pubnative.lite.sdk.network.PNHttpClient;
import net.pubnative.lite.sdk.network.PendingRequest;

// Runs the action selected by the kind on the captured target.
public final class j implements Runnable {
    /**
     * 0 to 5 have cases; any other value runs the default with a Context target.
     */
    public final int a;
    public final Object b;

    public j(Object target, int kind) {
        this.a = kind;
        this.b = target;
    }

    @Override // java.lang.Runnable
    public final void run() {
        Object obj = this.b;
        switch (this.a) {
            case 0:
                DTBAdMRAIDBannerController.g((DTBAdMRAIDBannerController) obj);
                return;
            case 1:
                AppLovinNativeAdImpl.b((AppLovinNativeAdImpl) obj);
                return;
            case 2:
                av_2.c((av_2) obj);
                return;
            case 3:
                iq_2.f((iq_2) obj);
                return;
            case 4:
                // The target here is the pending request itself, not the client.
                PNHttpClient.a((PendingRequest) obj);
                return;
            case 5:
                g8_2.B((g8_2) obj);
                return;
            default:
                yc_2.d((Context) obj);
                return;
        }
    }
}
