/*
 * Defers a call that needs two inputs. The constructor captures an opcode, a target and an extra
 * argument, and run() switches on the opcode, casts both objects to the types that branch expects
 * and passes them to one fixed method. All three fields are final, so each instance performs the
 * same call with the same inputs however often it runs. A mismatch between the opcode and the
 * object types is caught only when run() executes, as a ClassCastException.
 */
package com.amazon.device.ads;

import android.webkit.WebView;

import kotlin.jvm.functions.Function0;

import com.applovin.impl.mediation.MaxErrorImpl;
import com.applovin.impl.x5_2;
import com.lorrafen.wrappers.WrapperMessageSender;
import com.facebook.appevents.AccessTokenAppIdPair;
import com.facebook.appevents.AppEvent;
import com.facebook.appevents.AppEventQueue;
import com.google.android.gms.ads.LoadAdError;
import com.inmobi.ads.InMobiBanner;
import com.inmobi.media.D5;
import com.ironsource.ir_2;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mq_2;
import com.ironsource.mr_2;
import com.ironsource.ur$a;
import com.renlarix.sdk.RenlaRixOmniAd;

import io.bidmachine.ads.networks.gam_dynamic.versions.v22_0_0.d_2;
import io.bidmachine.media3.common.VideoSize;
import io.bidmachine.media3.exoplayer.video.VideoRendererEventListener;
import io.bidmachine.rendering.ad.fullscreen.FullScreenAd;

public final class ExtraArgRunnable implements Runnable {
    /**
     * Second value handed to the chosen method; like the target, its required type depends on the
     * opcode.
     */
    public final Object arg;
    public final int opcode;
    public final Object target;

    /**
     * The opcode comes first here, unlike BidCache and the other single-target runnables, where it
     * follows the target.
     */
    public ExtraArgRunnable(int opcode, Object target, Object arg) {
        this.opcode = opcode;
        this.target = target;
        this.arg = arg;
    }

    @Override
    public final void run() {
        switch (this.opcode) {
            case 0:
                DtbOmSdkSessionManager.i((DtbOmSdkSessionManager) this.target, (WebView) this.arg);
                return;
            case 1:
                x5_2.m((x5_2) this.target, (MaxErrorImpl) this.arg);
                return;
            case 2:
                // Case 2 treats both target and argument as Strings; a cast of null succeeds in
                // Java, so a null in either field reaches deliverMessage unchanged.
                WrapperMessageSender.deliverMessage((String) this.target, (String) this.arg);
                return;
            case 3:
                AppEventQueue.d((AccessTokenAppIdPair) this.target, (AppEvent) this.arg);
                return;
            case 4:
                mq_2.c((mq_2) this.target, (IronSourceError) this.arg);
                return;
            case 5:
                ur$a.b((mr_2) this.target, (ir_2) this.arg);
                return;
            case 6:
                RenlaRixOmniAd.b((RenlaRixOmniAd) this.target, (RenlaRixOmniAd.Position) this.arg);
                return;
            case 7:
                d_2.b_2.b((d_2.b_2) this.target, (LoadAdError) this.arg);
                return;
            case 8:
                VideoRendererEventListener.EventDispatcher.j((VideoRendererEventListener.EventDispatcher) this.target, (VideoSize) this.arg);
                return;
            case 9:
                FullScreenAd.b((FullScreenAd) this.target, (io.bidmachine.rendering.model.Error) this.arg);
                return;
            case 10:
                // Case 10 casts the argument to a Kotlin Function0, so the caller must supply a
                // zero-argument function object for this opcode.
                InMobiBanner.a((InMobiBanner) this.target, (Function0) this.arg);
                return;
            // Every opcode other than 0 to 10 ends here, so the target must then be a D5 and the
            // argument a String.
            default:
                D5.b((D5) this.target, (String) this.arg);
                return;
        }
    }
}
