// Stand-in for AppLovin MAX's interstitial ad (com.applovin.mediation.ads.MaxInterstitialAd), which no
// reachable registry serves. loadAd fills on the main looper at the stand-in's price (fillRevenue, per
// impression), or fails with code 204 when that is negative or above the price ceiling set through the
// extra parameter "mCv4b" (a CPM); showAd opens AppLovinInterstitialActivity, which reports the display,
// a click on the ad and the close.
package com.applovin.mediation.ads;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import com.applovin.adview.AppLovinInterstitialActivity;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdListener;
import java.util.HashMap;
import java.util.Map;

public class MaxInterstitialAd {
    /** The stand-in's fill: revenue per impression in dollars, or no fill when negative. */
    public static volatile double fillRevenue = 0.01;

    /** Sets fillRevenue (a launcher's calls file reaches static methods only). */
    public static void setFillRevenue(double revenue) {
        fillRevenue = revenue;
    }

    private final String adUnitId;
    private final Map<String, String> extraParameters = new HashMap<>();
    private MaxAdListener listener;
    private MaxAd loaded;
    private boolean destroyed;

    public MaxInterstitialAd(String adUnitId, Activity activity) {
        this.adUnitId = adUnitId;
    }

    public void setListener(MaxAdListener listener) {
        this.listener = listener;
    }

    public void setExtraParameter(String key, String value) {
        extraParameters.put(key, value);
    }

    public boolean isReady() {
        return loaded != null && !destroyed;
    }

    public void loadAd() {
        final double revenue = fillRevenue;
        String ceiling = extraParameters.get("mCv4b");
        final boolean fills = revenue >= 0 && (ceiling == null || revenue * 1000 <= Double.parseDouble(ceiling));
        new Handler(Looper.getMainLooper()).post(() -> {
            if (destroyed || listener == null) return;
            if (fills) {
                loaded = new StandInAd(adUnitId, MaxAdFormat.INTERSTITIAL, revenue);
                listener.onAdLoaded(loaded);
            } else {
                listener.onAdLoadFailed(adUnitId, new StandInError(204, "No fill"));
            }
        });
    }

    public void showAd(String placement, Activity activity) {
        if (!isReady()) {
            if (listener != null) listener.onAdDisplayFailed(loaded, new StandInError(-23, "Ad not ready"));
            return;
        }
        AppLovinInterstitialActivity.ad = this;
        activity.startActivity(new Intent(activity, AppLovinInterstitialActivity.class));
    }

    /** Called by the stand-in activity when it is on screen. */
    public void onDisplayed() {
        if (listener != null) listener.onAdDisplayed(loaded);
    }

    /** Called by the stand-in activity when the user taps the ad. */
    public void onClicked() {
        if (listener != null) listener.onAdClicked(loaded);
    }

    /** Called by the stand-in activity when it closes. */
    public void onClosed() {
        MaxAd ad = loaded;
        loaded = null;
        if (listener != null) listener.onAdHidden(ad);
    }

    public void destroy() {
        destroyed = true;
        listener = null;
    }
}
