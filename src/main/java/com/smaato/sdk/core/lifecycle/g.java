/*
 * Wraps one captured object and a case index so that one Consumer class can serve several
 * unrelated callbacks. When accept runs, it reads the index, casts the captured object and the
 * incoming value to the types that case expects, and forwards them to a static helper, a listener
 * or a builder setter. Both fields are final and set once by the constructor, so an instance
 * always takes the same branch.
 */
package com.smaato.sdk.core.lifecycle;

import com.smaato.sdk.core.mvvm.repository.SmaatoSdkRepository;
import com.smaato.sdk.core.mvvm.view.ViewDelegateStorage;
import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.interstitial.EventListener;
import com.smaato.sdk.interstitial.view.InterstitialAdActivity;
import com.smaato.sdk.interstitial.viewmodel.EventListenerNotifications;
import com.smaato.sdk.rewarded.viewmodel.RewardedAdEventListenerNotifications;
import com.smaato.sdk.richmedia.widget.ResizeManager;
import com.smaato.sdk.video.vast.model.Ad;

// Shared consumer whose action is selected by the index given at construction.
public final class g implements Consumer {
    /**
     * Case index read by accept. Any value other than 0 to 8, negatives included, falls to the
     * default branch, which sets the id on a VastBeacon builder.
     */
    public final int a;
    /**
     * Captured target for the chosen case. Its runtime type must match the cast that case applies,
     * or accept throws ClassCastException.
     */
    public final Object b;

    public g(Object obj, int i) {
        this.a = i;
        this.b = obj;
    }

    @Override
    public final void accept(Object obj) {
        switch (this.a) {
            case 0:
                LifecycleAdapter.e((LifecycleAdapter) this.b, (Lifecycle.Observer) obj);
                return;
            case 1:
                SmaatoSdkRepository.k((Consumer) this.b, (Throwable) obj);
                return;
            case 2:
                InterstitialAdActivity.a((InterstitialAdActivity) this.b, (ViewDelegateStorage) obj);
                return;
            case 3:
                EventListenerNotifications.i((EventListenerNotifications) this.b, (EventListener) obj);
                return;
            case 4:
                // Case 4 gives the listener the close button read from the resize manager's d
                // field when accept runs, not when the consumer was built.
                ResizeManager resizeManager = (ResizeManager) this.b;
                ((ResizeManager.Listener) obj).onResized(resizeManager.d.getCloseButton());
                return;
            case 5:
                RewardedAdEventListenerNotifications.a((RewardedAdEventListenerNotifications) this.b, (com.smaato.sdk.rewarded.EventListener) obj);
                return;
            case 6:
                ((Ad.Builder) this.b).setAdType((String) obj);
                return;
            case 7:
                ((com.smaato.sdk.video.vast.model.Companion.Builder) this.b).setAssetWidth((Float) obj);
                return;
            case 8:
                ((com.smaato.sdk.video.vast.model.MediaFile.Builder) this.b).setMediaType((String) obj);
                return;
            default:
                ((com.smaato.sdk.video.vast.model.VastBeacon.Builder) this.b).setId((String) obj);
                return;
        }
    }
}
