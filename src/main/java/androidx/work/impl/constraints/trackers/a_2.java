/*
 * Defers one static call behind a Runnable. The constructor stores an id and two arguments, and
 * run switches on the id to a single static helper, casting both arguments to that helper's
 * parameter types. Ids 0 to 11 each have their own branch, and every other id runs the default.
 * Instances hold no other state, so a run makes exactly one call and returns. Argument types are
 * checked only by the casts in run, so a mismatch shows up as a ClassCastException at that point
 * rather than at construction.
 */
package androidx.work.impl.constraints.trackers;

import com.applovin.impl.l2;
import com.applovin.impl.sdk.j;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinSdk;
import com.google.android.exoplayer2.offline.DownloadHelper;
import com.google.android.exoplayer2.video.VideoRendererEventListener;
import com.inmobi.media.Xb;
import com.inmobi.media.rc_2;
import com.ironsource.cl_2;
import com.ironsource.zk_2;
import com.smaato.sdk.banner.viewmodel.BannerViewModel;
import com.smaato.sdk.banner.widget.BannerView;
import com.smaato.sdk.core.mvvm.model.AdResponse;
import com.smaato.sdk.core.mvvm.repository.SmaatoSdkRepository;
import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.rewarded.viewmodel.RewardedAdEventListenerNotifications;
import com.unity3d.mediation.LevelPlayAdError;
import com.unity3d.mediation.LevelPlayAdInfo;

import java.io.IOException;
import java.util.List;

import net.pubnative.lite.sdk.views.endcard.HyBidEndCardView;
import net.pubnative.lite.sdk.vpaid.CloseButtonListener;

// Runs the callback selected by the id given at construction.
public final class a_2 implements Runnable {
    /**
     * Branch selector for run; for example 8 passes b and c to SmaatoSdkRepository.m.
     */
    public final int a;
    /**
     * First argument; in branches 0, 7 and 8 it is a list or consumer rather than the object acted
     * on.
     */
    public final Object b;
    /**
     * Second argument, passed after b unless a branch reorders them.
     */
    public final Object c;

    public a_2(int id, Object first, Object second) {
        a = id;
        b = first;
        c = second;
    }

    @Override
    public final void run() {
        switch (a) {
            case 0:
                // The list comes from b and the tracker from c, so callers must construct with the
                // list first.
                ConstraintTracker.a((List) b, (ConstraintTracker) this.c);
                return;
            case 1:
                l2.N((AppLovinAdDisplayListener) b, (AppLovinAd) this.c);
                return;
            case 2:
                j.h((j) b, (AppLovinSdk.SdkInitializationListener) this.c);
                return;
            case 3:
                DownloadHelper.c((DownloadHelper) b, (IOException) this.c);
                return;
            case 4:
                VideoRendererEventListener.EventDispatcher.b((VideoRendererEventListener.EventDispatcher) b,
                        (Exception) this.c);
                return;
            case 5:
                cl_2.s((cl_2) b, (LevelPlayAdInfo) this.c);
                return;
            case 6:
                zk_2.v((zk_2) b, (LevelPlayAdError) this.c);
                return;
            case 7:
                {
                    // c is cast before b is used, so a wrong type in c fails before the consumer
                    // cast.
                    BannerView bannerView = (BannerView) this.c;
                    BannerViewModel.n((Consumer) b, bannerView);
                    return;
                }
            case 8:
                SmaatoSdkRepository.m((Consumer) b, (AdResponse) this.c);
                return;
            case 9:
                RewardedAdEventListenerNotifications.i((RewardedAdEventListenerNotifications) b, (Consumer) this.c);
                return;
            case 10:
                // This dispatcher shares its simple name with the one in case 4 but is a different
                // class, so it is written out in full to keep the two apart.
                io.bidmachine.media3.exoplayer.video.VideoRendererEventListener.EventDispatcher.f((io.bidmachine.media3.exoplayer.video.VideoRendererEventListener.EventDispatcher) b,
                        (Exception) this.c);
                return;
            case 11:
                HyBidEndCardView.b((HyBidEndCardView) b, (CloseButtonListener) this.c);
                return;
            default:
                // Taken for id 12 and above and for negative ids.
                rc_2.a((rc_2) b, (Xb) this.c);
                return;
        }
    }
}
