// Stand-in for AppLovin MAX's rewarded ad (com.applovin.mediation.ads.MaxRewardedAd), which no
// reachable registry serves. loadAd fills on the main looper when the stand-in's price (fillRevenue,
// per impression) reaches the floor set through the extra parameter "floor" (a CPM) and stays within
// the price ceiling set as "mCv4b" (a CPM), else fails with code 204; showAd opens
// AppLovinFullscreenActivity, which reports the display and the revenue, and grants the reward and
// reports the close when the user closes it.
package com.applovin.mediation.ads;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import com.applovin.adview.AppLovinFullscreenActivity;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;
import java.util.HashMap;
import java.util.Map;

public class MaxRewardedAd {
    /** The stand-in's fill: revenue per impression in dollars, or no fill when negative. */
    public static volatile double fillRevenue = 0.02;

    private final String adUnitId;
    private final Map<String, String> extraParameters = new HashMap<>();
    private MaxRewardedAdListener listener;
    private MaxAdRevenueListener revenueListener;
    private MaxAd loaded;
    private boolean destroyed;

    private MaxRewardedAd(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public static MaxRewardedAd getInstance(String adUnitId, Activity activity) {
        return new MaxRewardedAd(adUnitId);
    }

    public void setListener(MaxRewardedAdListener listener) {
        this.listener = listener;
    }

    public void setRevenueListener(MaxAdRevenueListener listener) {
        this.revenueListener = listener;
    }

    public void setExtraParameter(String key, String value) {
        extraParameters.put(key, value);
    }

    public boolean isReady() {
        return loaded != null && !destroyed;
    }

    public void loadAd() {
        final double revenue = fillRevenue;
        String floor = extraParameters.get("floor");
        String ceiling = extraParameters.get("mCv4b");
        final boolean fills = revenue >= 0 && (floor == null || revenue * 1000 >= Double.parseDouble(floor))
            && (ceiling == null || revenue * 1000 <= Double.parseDouble(ceiling));
        new Handler(Looper.getMainLooper()).post(() -> {
            if (destroyed || listener == null) return;
            if (fills) {
                loaded = new StandInAd(adUnitId, MaxAdFormat.REWARDED, revenue);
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
        AppLovinFullscreenActivity.ad = this;
        activity.startActivity(new Intent(activity, AppLovinFullscreenActivity.class));
    }

    /** Called by the stand-in activity when it is on screen. */
    public void onDisplayed() {
        if (listener != null) listener.onAdDisplayed(loaded);
        if (revenueListener != null) revenueListener.onAdRevenuePaid(loaded);
    }

    /** Called by the stand-in activity when the user closes it: the ad ran to its end. */
    public void onClosed() {
        MaxAd ad = loaded;
        loaded = null;
        if (listener != null) {
            listener.onUserRewarded(ad, new MaxReward() {
                public String getLabel() { return "coins"; }
                public int getAmount() { return 1; }
            });
            listener.onAdHidden(ad);
        }
    }

    public void destroy() {
        destroyed = true;
        listener = null;
        revenueListener = null;
    }
}
