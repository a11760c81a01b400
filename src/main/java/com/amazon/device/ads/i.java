/*
 * Defers a call taking a target and one argument, chosen by kind. Most kinds cast both values and
 * call a static helper. Kind 5 instead forces a blocking send on a transport at highest priority
 * and then counts down a latch, so a thread waiting on that latch resumes once the send has been
 * tried.
 */
package com.amazon.device.ads;

import android.view.View;

import com.google.android.datatransport.Priority;
import com.google.android.datatransport.runtime.ForcedSender;
import com.google.android.gms.ads.AdValue;
import com.ironsource.iq_2;
import com.ironsource.mediationsdk.ads.nativead.LevelPlayNativeAd;
import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.interstitial.viewmodel.EventListenerNotifications;

import io.bidmachine.BidMachineAd$d;
import io.bidmachine.ads.networks.gam_dynamic.versions.v23_0_0.d_2;
import io.bidmachine.utils.BMError;

import java.util.concurrent.CountDownLatch;

import reporting.TransportSender;

// Runs the action selected by the kind on the captured target and argument.
public final class i implements Runnable {
    /**
     * 0 to 5 have cases, and any other value reaches the default.
     */
    public final int a;
    public final Object b;
    public final Object c;

    public i(int kind, Object target, Object argument) {
        this.a = kind;
        this.b = target;
        this.c = argument;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Declared outside the switch and assigned only in case 1.
        IronSourceError ironSourceError;
        Object argument = this.c;
        Object target = this.b;
        switch (this.a) {
            case 0:
                DTBAdMRAIDBannerController.u((DTBAdMRAIDBannerController) target, (View) argument);
                return;
            case 1:
                ironSourceError = (IronSourceError) argument;
                iq_2.h((iq_2) target, ironSourceError);
                return;
            case 2:
                EventListenerNotifications.h((EventListenerNotifications) target, (Consumer) argument);
                return;
            case 3:
                BidMachineAd$d.c((BidMachineAd$d) target, (BMError) argument);
                return;
            case 4:
                d_2.c_2.a((d_2.c_2) target, (AdValue) argument);
                return;
            case 5:
                // Kind 5 expects a transport sender as the target and a CountDownLatch as the
                // argument.
                TransportSender sender = (TransportSender) target;
                try {
                    // This thread stays blocked until the send returns or throws.
                    ForcedSender.sendBlocking(sender.transport, Priority.HIGHEST);
                } catch (Exception ignored) {
                    // A failed flush is ignored; the latch is released either way.
                }
                ((CountDownLatch) argument).countDown();
                return;
            default:
                // The default expects the argument to be ad info passed along with the native ad.
                AdInfo adInfo = (AdInfo) argument;
                LevelPlayNativeAd.f((LevelPlayNativeAd) target, adInfo);
                return;
        }
    }
}
