/*
 * Wraps one deferred operation in a Runnable. The constructor records an id and two arguments, and
 * run dispatches on the id. Ids 0 to 14 each call one static helper or method with the two
 * arguments cast to its types. Any other id runs the default branch, which installs a delegate
 * into a one-shot holder and passes it to the handler the holder was waiting with. The casts in
 * run are the only type check, so a mismatched id and argument pair throws ClassCastException only
 * when run executes.
 */
package androidx.work.impl.utils;

import android.content.Context;
import android.content.Intent;

import androidx.work.impl.utils.futures.SettableFuture;

import com.applovin.impl.j4_2;
import com.applovin.impl.mediation.c_2;
import com.applovin.impl.sdk.j;
import com.applovin.impl.w2_2;
import com.applovin.sdk.AppLovinSdk;
import com.bytedance.sdk.openadsdk.api.banner.PAGBannerAd;
import com.google.android.exoplayer2.SimpleBasePlayer;
import com.google.android.gms.ads.LoadAdError;
import com.inmobi.media.v3_2;
import com.ironsource.adapters.pangle.PangleAdapter;
import com.smaato.sdk.core.mvvm.repository.SmaatoSdkRepository;
import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.video.vast.tracking.VastBeaconTracker;

import intents.IntentHandler;

import io.bidmachine.media3.exoplayer.DecoderCounters;
import io.bidmachine.media3.exoplayer.drm.DrmSessionEventListener;
import io.bidmachine.media3.exoplayer.source.ads.AdsMediaSource;
import io.bidmachine.media3.exoplayer.video.VideoRendererEventListener;

import java.util.Map;
import java.util.Set;

import net.pubnative.lite.sdk.mraid.MRAIDView;

import qm.o_2;

import wn.b_2;

import xm.s_2;

// Runs the callback selected by the id given at construction.
public final class d_2 implements Runnable {
    /**
     * Branch selector; values outside 0 to 14 all reach the default one-shot provide path.
     */
    public final int a;
    /**
     * First argument; in the default branch it is the one-shot holder.
     */
    public final Object b;
    /**
     * Second argument; in the default branch it is the delegate to install.
     */
    public final Object c;

    public d_2(int id, Object first, Object second) {
        a = id;
        b = first;
        c = second;
    }

    @Override
    public final void run() {
        switch (a) {
            case 0:
                WorkForegroundRunnable.a((WorkForegroundRunnable) b, (SettableFuture) this.c);
                return;
            case 1:
                j4_2.c((j4_2) b, (j4_2.b_2) this.c);
                return;
            case 2:
                c_2.a((c_2) b, (w2_2) this.c);
                return;
            case 3:
                j.j((j) b, (AppLovinSdk.SdkInitializationListener) this.c);
                return;
            case 4:
                SimpleBasePlayer.a((SimpleBasePlayer) b, (o_2) this.c);
                return;
            case 5:
                {
                    // c is cast before b, so a wrong adapter type fails before the banner cast.
                    PangleAdapter adapter = (PangleAdapter) this.c;
                    PangleAdapter.h((PAGBannerAd) b, adapter);
                    return;
                }
            case 6:
                SmaatoSdkRepository.q((SmaatoSdkRepository) b, (Consumer) this.c);
                return;
            case 7:
                VastBeaconTracker.a((VastBeaconTracker) b, (Set) this.c);
                return;
            // The only branch that calls an instance method directly instead of a static helper.
            case 8:
                ((IntentHandler) b).handle((Intent) this.c);
                return;
            case 9:
                io.bidmachine.ads.networks.gam_dynamic.versions.v23_0_0.a_2.b_2.b((io.bidmachine.ads.networks.gam_dynamic.versions.v23_0_0.a_2.b_2) b,
                        (LoadAdError) this.c);
                return;
            case 10:
                DrmSessionEventListener.EventDispatcher.e((DrmSessionEventListener.EventDispatcher) b,
                        (DrmSessionEventListener) this.c);
                return;
            case 11:
                AdsMediaSource.c((AdsMediaSource) b, (AdsMediaSource.c_2) this.c);
                return;
            case 12:
                VideoRendererEventListener.EventDispatcher.d((VideoRendererEventListener.EventDispatcher) b,
                        (DecoderCounters) this.c);
                return;
            case 13:
                MRAIDView.a((MRAIDView) b, (String) this.c);
                return;
            case 14:
                // b is the map and c the context, matching v3_2.a's parameter order.
                v3_2.a((Map) b, (Context) this.c);
                return;
            default:
                {
                    // Sets the delegate once and hands it to the pending handler.
                    s_2 optional = (s_2) b;
                    // Any id other than 0 to 14 lands here, so an unexpected id still makes these
                    // casts.
                    b_2 delegate = (b_2) this.c;
                    // The holder's b field equals the sentinel s_2.d until a delegate is stored,
                    // so a second call with the same holder throws here instead of replacing the
                    // first delegate.
                    if (optional.b != s_2.d) {
                        throw new IllegalStateException("provide() can be called only once.");
                    }
                    wn.a_2.a_3 handler;
                    // Reading and clearing the pending handler and storing the delegate happen
                    // under the holder's lock, so code that takes the same lock sees either all
                    // three changes or none.
                    synchronized (optional) {
                        handler = optional.a;
                        optional.a = null;
                        optional.b = delegate;
                    }
                    // The handler is called after the lock is released. If the holder had no
                    // pending handler, handler is null and this call throws NullPointerException
                    // after the delegate has already been stored.
                    handler.b(delegate);
                    return;
                }
        }
    }
}
