/*
 * Packs a deferred call into a Runnable. The constructor stores an id and two arguments, and run
 * picks one static helper by id, casting the two arguments to the types that helper takes. Ids 0
 * to 7 each pick one helper, and any other id, negative ones included, falls to the default
 * branch. The fields are final, so an instance always makes the same call. An id paired with
 * arguments of the wrong types fails only when run executes, with a ClassCastException.
 */
package androidx.window.embedding;

import android.content.Context;
import android.webkit.WebView;

import com.google.android.gms.ads.LoadAdError;
import com.inmobi.media.E0;
import com.renlarix.sdk.RenlaRixOmniAd;
import com.smaato.sdk.core.violationreporter.AdQualityViolationReporter;
import com.unity3d.services.store.core.api.Store;
import com.vungle.ads.internal.ui.VungleWebClient;

import io.bidmachine.ads.networks.gam_dynamic.versions.v23_0_0.c_2;
import io.bidmachine.media3.common.AdPlaybackState;
import io.bidmachine.media3.exoplayer.offline.DownloadHelper;
import io.bidmachine.media3.exoplayer.source.ads.AdsMediaSource;

import java.io.IOException;
import java.util.ArrayList;

// Runs the callback selected by the id given at construction.
public final class f implements Runnable {
    /**
     * Selects the branch in run, for example 4 sends b and c to DownloadHelper.b.
     */
    public final int a;
    /**
     * First argument, usually the object the selected helper acts on.
     */
    public final Object b;
    /**
     * Second argument, such as the listener list, state or error the helper receives.
     */
    public final Object c;

    public f(int id, Object first, Object second) {
        a = id;
        b = first;
        c = second;
    }

    @Override
    public final void run() {
        switch (a) {
            case 0:
                ExtensionEmbeddingBackend.SplitListenerWrapper.a((ExtensionEmbeddingBackend.SplitListenerWrapper) b,
                        (ArrayList) c);
                return;
            case 1:
                RenlaRixOmniAd.e((RenlaRixOmniAd) b, (RenlaRixOmniAd.AdState) c);
                return;
            case 2:
                VungleWebClient.a((VungleWebClient) b, (WebView) c);
                return;
            case 3:
                c_2.b_2.a((c_2.b_2) b, (LoadAdError) c);
                return;
            case 4:
                DownloadHelper.b((DownloadHelper) b, (IOException) c);
                return;
            case 5:
                AdsMediaSource.c_2.a((AdsMediaSource.c_2) b, (AdPlaybackState) c);
                return;
            case 6:
                // Here b is a boxed Integer rather than a target object; a null b reaches the
                // helper as null, since only a cast is applied.
                Store.a((Integer) b, (String) c);
                return;
            case 7:
                AdQualityViolationReporter.a((AdQualityViolationReporter) b, (String) c);
                return;
            default:
                // Reached for every id other than 0 to 7; unlike most branches, the Context comes
                // first and the E0 second.
                E0.a((Context) b, (E0) c);
                return;
        }
    }
}
