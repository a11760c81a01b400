/*
 * Runs one deferred action selected by an opcode, usually by casting the target and passing it to
 * a fixed call. Case 2 differs: its target is an int array of red, green and blue components,
 * applied as the navigation bar colour of the window of UnityUtils.activity. As with the other
 * runnables here, the opcode and target are final and their types are checked only inside run().
 */
package com.amazon.device.ads;

import android.graphics.Color;
import android.view.Window;

import com.lorrafen.unity.UnityUtils;
import com.facebook.internal.FileLruCache;
import com.google.android.material.search.SearchView;
import com.inmobi.media.N;
import com.ironsource.cl_2;
import com.ironsource.ik_2;
import com.ironsource.m6_2;
import com.ironsource.s3_2;
import com.vungle.ads.NativeAd;
import com.vungle.ads.NativeAd$adPlayCallback$1;
import com.vungle.ads.internal.presenter.MRAIDPresenter;

import io.bidmachine.rendering.ad.fullscreen.FullScreenAd;

public final class UiTaskRunnable implements Runnable {
    public final int opcode;
    public final Object target;

    public UiTaskRunnable(Object target, int opcode) {
        this.opcode = opcode;
        this.target = target;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.opcode) {
            case 0:
                DTBInterstitialActivity.a((DTBInterstitialActivity) this.target);
                return;
            case 1:
                com.applovin.impl.sdk.j.g((com.applovin.impl.sdk.j) this.target);
                return;
            case 2:
                // Case 2 needs UnityUtils.activity set before run() executes, and the array needs
                // at least three entries; {255, 128, 0}, for example, becomes the opaque colour
                // 0xFFFF8000 through Color.rgb.
                Window window = UnityUtils.activity.getWindow();
                int[] iArr = (int[]) this.target;
                window.setNavigationBarColor(Color.rgb(iArr[0], iArr[1], iArr[2]));
                return;
            case 3:
                FileLruCache.b((FileLruCache) this.target);
                return;
            case 4:
                SearchView.e((SearchView) this.target);
                return;
            case 5:
                cl_2.n((cl_2) this.target);
                return;
            case 6:
                m6_2.f((m6_2) this.target);
                return;
            case 7:
                s3_2.f((ik_2) this.target);
                return;
            case 8:
                NativeAd$adPlayCallback$1.e((NativeAd) this.target);
                return;
            case 9:
                MRAIDPresenter.c((MRAIDPresenter) this.target);
                return;
            case 10:
                FullScreenAd.m((FullScreenAd) this.target);
                return;
            // All opcodes other than 0 to 10 run N.a with the target cast to N.
            default:
                N.a((N) this.target);
                return;
        }
    }
}
