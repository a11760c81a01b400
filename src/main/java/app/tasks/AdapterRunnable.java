/*
 * Defers one of two static calls until run() executes, packing their arguments into four Object
 * slots plus a type selector. Type 0 passes the slots as a banner layout, a banner listener, a
 * BidMachineBannerAdapter and a BannerView to BidMachineBannerAdapter.a. Every other type passes
 * them as a billing-client wrapper, a Runnable, a product type and a List to
 * InAppPurchaseBillingClientWrapperV5V7.b.
 */
package app.tasks;

import com.facebook.appevents.iap.InAppPurchaseBillingClientWrapperV5V7;
import com.facebook.appevents.iap.InAppPurchaseUtils;
import com.ironsource.adapters.bidmachine.banner.BidMachineBannerAdapter;
import com.ironsource.mediationsdk.IronSourceBannerLayout;
import com.ironsource.mediationsdk.sdk.BannerSmashListener;

import io.bidmachine.banner.BannerView;

import java.util.List;

public final class AdapterRunnable implements Runnable {
    public final Object adView;
    public final Object listener;
    public final Object products;

    // Selects which call run() makes with the stored arguments.
    public final int type;
    public final Object owner;

    /**
     * Slot names fit the banner case only; in the purchase case, owner holds the wrapper, listener
     * a Runnable, adView the IAPProductType and products the List.
     */
    public AdapterRunnable(Object owner, Object listener, Object adView, Object products, int type) {
        this.type = type;
        this.owner = owner;
        this.listener = listener;
        this.adView = adView;
        this.products = products;
    }

    @Override
    public final void run() {
        switch (this.type) {

            case 0:
                // Each cast throws ClassCastException if its slot holds another type, and the
                // arguments go out in constructor order.
                BidMachineBannerAdapter adView = (BidMachineBannerAdapter) this.adView;
                BannerView products = (BannerView) this.products;
                BidMachineBannerAdapter.a((IronSourceBannerLayout) this.owner, (BannerSmashListener) this.listener, adView, products);
                return;

            default:
                InAppPurchaseBillingClientWrapperV5V7.b((InAppPurchaseBillingClientWrapperV5V7) this.owner, (Runnable) this.listener, (InAppPurchaseUtils.IAPProductType) this.adView, (List) this.products);
                return;
        }
    }
}
