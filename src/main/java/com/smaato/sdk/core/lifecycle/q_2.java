/*
 * Pairs a held object with a case index. accept casts both for the selected case and forwards them
 * to ViewLifecycle, the interstitial view model, VerificationParser or a VAST builder setter, or
 * appends the argument to a held list.
 */
package com.smaato.sdk.core.lifecycle;

import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.interstitial.viewmodel.InterstitialAdBaseViewModel;
import com.smaato.sdk.video.vast.parser.VerificationParser;

import java.util.ArrayList;
import java.util.List;

// Shared consumer whose action is selected by the index given at construction.
public final class q_2 implements Consumer {
    /**
     * Indices other than 0 to 4 fall to the default branch, which calls VerificationParser.c with
     * the held list.
     */
    public final int a;
    public final Object b;

    public q_2(Object obj, int i) {
        this.a = i;
        this.b = obj;
    }

    @Override
    public final void accept(Object obj) {
        switch (this.a) {
            case 0:
                ViewLifecycle.b((ViewLifecycle) this.b, (Lifecycle.Observer) obj);
                return;
            case 1:
                InterstitialAdBaseViewModel.g((InterstitialAdBaseViewModel) this.b, (Throwable) obj);
                return;
            case 2:
                ((com.smaato.sdk.video.vast.model.Advertiser.Builder) this.b).setName((String) obj);
                return;
            case 3:
                ((List) this.b).add((com.smaato.sdk.video.vast.model.VastBeacon) obj);
                return;
            case 4:
                ((com.smaato.sdk.video.vast.model.MediaFile.Builder) this.b).setMinBitrate((Integer) obj);
                return;
            default:
                VerificationParser.c((ArrayList) this.b, (Exception) obj);
                return;
        }
    }
}
