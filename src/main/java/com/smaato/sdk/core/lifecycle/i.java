/*
 * Holds a target and a case index so the pair can be reused as a Consumer. accept dispatches on
 * the index, casts the held target and its argument, and hands them to a static helper or a
 * builder setter; in case 3 it hands the target back to the argument itself.
 */
package com.smaato.sdk.core.lifecycle;

import android.widget.TextView;

import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.interstitial.EventListener;
import com.smaato.sdk.interstitial.view.InterstitialAdActivity;
import com.smaato.sdk.interstitial.viewmodel.EventListenerNotifications;
import com.smaato.sdk.video.vast.model.Delivery;
import com.smaato.sdk.video.vast.parser.WrapperParser;

import java.util.List;

// Shared consumer whose action is selected by the index given at construction.
public final class i implements Consumer {
    /**
     * Index 6, and any other value not listed, is handled by the default branch, which calls
     * WrapperParser.i with the held list.
     */
    public final int a;
    public final Object b;

    public i(Object obj, int i) {
        this.a = i;
        this.b = obj;
    }

    @Override
    public final void accept(Object obj) {
        switch (this.a) {
            case 0:
                LifecycleAdapter.c((LifecycleAdapter) this.b, (Lifecycle.Observer) obj);
                return;
            case 1:
                InterstitialAdActivity.f((Long) this.b, (TextView) obj);
                return;
            case 2:
                EventListenerNotifications.n((EventListenerNotifications) this.b, (EventListener) obj);
                return;
            case 3:
                ((Consumer) obj).accept((String) this.b);
                return;
            case 4:
                ((com.smaato.sdk.video.vast.model.Companion.Builder) this.b).setExpandedWidth((Float) obj);
                return;
            case 5:
                ((com.smaato.sdk.video.vast.model.MediaFile.Builder) this.b).setDelivery((Delivery) obj);
                return;
            default:
                WrapperParser.i((List) this.b, (Exception) obj);
                return;
        }
    }
}
