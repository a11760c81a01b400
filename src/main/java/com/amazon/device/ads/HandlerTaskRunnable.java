/*
 * Wraps one of several no-argument actions on a target object as a Runnable, chosen by an opcode
 * fixed at construction. run() switches on that opcode, casts the target to the class its branch
 * needs, makes a single call and returns right after it. Instances share no state, and the
 * target's type is checked only when run() executes.
 */
package com.amazon.device.ads;

import com.applovin.impl.c2_2;
import com.applovin.impl.t1_2;
import com.inmobi.media.c7_2;
import com.inmobi.media.y1_2;
import com.ironsource.hs_2;
import com.ironsource.md_2;
import com.ironsource.mediationsdk.testSuite.TestSuiteActivity;
import com.ironsource.ur;
import com.renlarix.sdk.omid.viewtree.ViewTreeInspector;
import com.smaato.sdk.core.lifecycle.g;
import com.smaato.sdk.core.util.Objects;
import com.smaato.sdk.interstitial.model.csm.InterstitialCsmAdLoader;
import com.smaato.sdk.richmedia.widget.ResizeManager;
import com.vungle.ads.NativeAd;
import com.vungle.ads.NativeAd$adPlayCallback$1;

import io.bidmachine.media3.exoplayer.drm.DefaultDrmSessionManager;

import net.pubnative.lite.sdk.mraid.MRAIDView;

public final class HandlerTaskRunnable implements Runnable {
    /**
     * Values 0 to 13 have dedicated cases; any other value runs the default branch.
     */
    public final int opcode;
    public final Object target;

    /**
     * The target precedes the opcode, matching BidCache rather than ExtraArgRunnable.
     */
    public HandlerTaskRunnable(Object target, int opcode) {
        this.opcode = opcode;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.opcode) {
            case 0:
                DTBMetricsProcessor.b((DTBMetricsProcessor) this.target);
                return;
            case 1:
                c2_2.b((c2_2) this.target);
                return;
            case 2:
                com.applovin.impl.sdk.j.p((com.applovin.impl.sdk.j) this.target);
                return;
            case 3:
                t1_2.G((t1_2) this.target);
                return;
            case 4:
                md_2.i((md_2) this.target);
                return;
            case 5:
                ur.c((hs_2) this.target);
                return;
            case 6:
                ((InterstitialCsmAdLoader) this.target).loadAd();
                return;
            case 7:
                // Case 7 reads the manager's field e and passes it, with a new g callback built
                // from the manager and the constant 4, to Objects.onNotNull, leaving a null e to
                // that helper.
                ResizeManager resizeManager = (ResizeManager) this.target;
                Objects.onNotNull(resizeManager.e, new g(resizeManager, 4));
                return;
            case 8:
                NativeAd$adPlayCallback$1.a((NativeAd) this.target);
                return;
            case 9:
                DefaultDrmSessionManager.d_2.b((DefaultDrmSessionManager.d_2) this.target);
                return;
            case 10:
                MRAIDView.b((MRAIDView) this.target);
                return;
            case 11:
                TestSuiteActivity.c((TestSuiteActivity) this.target);
                return;
            case 12:
                c7_2.a((c7_2) this.target);
                return;
            case 13:
                y1_2.e((y1_2) this.target);
                return;
            // Opcodes outside 0 to 13 fall here and require a ViewTreeInspector target.
            default:
                ViewTreeInspector.a((ViewTreeInspector) this.target);
                return;
        }
    }
}
