/*
 * Bundles a target, an argument and an opcode so a two-input call can run later; run() switches on
 * the opcode, casts both objects to the types that branch needs and makes one call. Cases 0 to 5
 * and the default each pair a specific target class with a specific argument class.
 */
package com.amazon.device.ads;

import com.applovin.impl.mediation.ads.MaxFullscreenAdImpl;
import com.applovin.mediation.MaxAd;
import com.google.android.gms.ads.AdValue;
import com.unity3d.services.ads.operation.show.ShowOperationState;
import com.vungle.ads.NativeAd;
import com.vungle.ads.NativeAd$adPlayCallback$1;
import com.vungle.ads.VungleError;

import dn.x_2;

import io.bidmachine.ads.networks.gam_dynamic.versions.v22_0_0.a_2;

import java.util.List;

public final class PairArgRunnable implements Runnable {
    public final Object arg;
    public final int opcode;
    public final Object target;

    public PairArgRunnable(int opcode, Object target, Object arg) {
        this.opcode = opcode;
        this.target = target;
        this.arg = arg;
    }

    @Override
    public final void run() {
        switch (this.opcode) {
            case 0:
                // Case 0 receives the argument as a raw List, so its element type is not checked
                // here.
                DTBMetricsProcessor.a((DTBMetricsProcessor) this.target, (List) this.arg);
                return;
            case 1:
                MaxFullscreenAdImpl.b_2.f((MaxFullscreenAdImpl.b_2) this.target, (MaxAd) this.arg);
                return;
            case 2:
                com.applovin.impl.sdk.j.n((com.applovin.impl.sdk.j) this.target, (String) this.arg);
                return;
            case 3:
                ShowOperationState.b((ShowOperationState) this.target, (String) this.arg);
                return;
            case 4:
                NativeAd$adPlayCallback$1.c((NativeAd) this.target, (VungleError) this.arg);
                return;
            case 5:
                ((x_2) this.target).a((ln.h) this.arg);
                return;
            // Any opcode beyond 0 to 5 lands here and needs an a_2.c_2 target and an AdValue
            // argument.
            default:
                a_2.c_2.a((a_2.c_2) this.target, (AdValue) this.arg);
                return;
        }
    }
}
