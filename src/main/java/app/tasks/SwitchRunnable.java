/*
 * Wraps a single target object and, when run, passes it to one of sixteen calls chosen by the type
 * code, mostly static helpers that take the target as their only argument. One Runnable class can
 * therefore stand for many callbacks that each need just one object. Types 0 to 14 each select a
 * fixed call, and every other value, including negatives, reaches the default case.
 */
package app.tasks;

import android.content.Context;
import android.view.View;

import com.amazon.device.ads.DtbOmSdkSessionManager;
import com.applovin.impl.d1_2;
import com.applovin.impl.k2_2;
import com.applovin.impl.t1_2;
import com.google.android.exoplayer2.ui.DefaultTimeBar;
import com.google.android.material.bottomappbar.BottomAppBar;
import com.inmobi.media.E0;
import com.ironsource.adapters.bidmachine.banner.BidMachineBannerAdapter;
import com.ironsource.fd_2;
import com.renlarix.sdk.RenlaRixOmniAd;
import com.renlarix.sdk.vast.VastAdRenderer;
import com.vungle.ads.internal.BannerAdImpl;
import com.vungle.ads.internal.BannerAdImpl$adPlayCallback$1;
import com.vungle.ads.internal.session.UnclosedAdDetector;

import io.bidmachine.media3.ui.n_2;

import net.pubnative.lite.sdk.mraid.MRAIDView;

public final class SwitchRunnable implements Runnable {
    // Selects which call run() makes on the target.
    public final int type;

    public final Object target;

    public SwitchRunnable(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void run() {
        // Each case casts target to the class its call expects, so a target of the wrong class
        // throws ClassCastException; break and return both end run() here because nothing follows
        // the switch.
        switch (this.type) {

            case 0:
                BidMachineBannerAdapter.b((BidMachineBannerAdapter) this.target);
                return;
            case 1:
                DtbOmSdkSessionManager.h((DtbOmSdkSessionManager) this.target);
                break;

            // Cases 2 and 6 cast only to Context and View, so they accept any subclass of those
            // types.
            case 2:
                d1_2.c((Context) this.target);
                return;

            // Unlike the other cases, case 3 calls an instance method on the target itself instead
            // of passing it to a static helper.
            case 3:
                ((k2_2) this.target).notifyDataSetChanged();
                break;

            case 4:
                t1_2.z((t1_2) this.target);
                return;

            case 5:
                DefaultTimeBar.b((DefaultTimeBar) this.target);
                return;

            case 6:
                BottomAppBar.a((View) this.target);
                break;

            case 7:
                fd_2.J((fd_2) this.target);
                return;

            case 8:
                RenlaRixOmniAd.c((RenlaRixOmniAd) this.target);
                break;

            case 9:
                VastAdRenderer.e((VastAdRenderer) this.target);
                break;

            case 10:
                BannerAdImpl$adPlayCallback$1.b((BannerAdImpl) this.target);
                break;

            case 11:
                UnclosedAdDetector.b((UnclosedAdDetector) this.target);
                return;

            case 12:
                io.bidmachine.ads.networks.gam_dynamic.versions.v23_0_0.a_2.b_2.a((io.bidmachine.ads.networks.gam_dynamic.versions.v23_0_0.a_2.b_2) this.target);
                return;

            case 13:
                n_2.a((n_2) this.target);
                return;

            case 14:
                MRAIDView.i((MRAIDView) this.target);
                return;

            default:
                // Catches type 15 and any value outside 0 to 14.
                E0.d((E0) this.target);
                break;

        }
    }
}
