// Stand-in for AppLovin MAX's banner view (com.applovin.mediation.ads.MaxAdView), which no reachable
// registry serves. loadAd (after telling the request listener) fills on the main looper at the
// stand-in's price (fillRevenue, per impression), or fails with code 204 when that is negative; the
// loaded ad is a plain coloured view with the word "Ad", which reports its display (and its revenue)
// once the view is visible in a window, and a tap on it is a click. Extra parameters are taken and not used.
package com.applovin.mediation.ads;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdRequestListener;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxAdViewAdListener;

public class MaxAdView extends FrameLayout {
    /** The stand-in's fill: revenue per impression in dollars, or no fill when negative. */
    public static volatile double fillRevenue = 0.001;

    private final String adUnitId;
    private final MaxAdFormat adFormat;
    private MaxAdViewAdListener listener;
    private MaxAdRevenueListener revenueListener;
    private MaxAdRequestListener requestListener;
    private MaxAd loaded;
    private boolean displayed;
    private boolean destroyed;

    public MaxAdView(String adUnitId, Context context) {
        this(adUnitId, MaxAdFormat.BANNER, context);
    }

    public MaxAdView(String adUnitId, MaxAdFormat adFormat, Context context) {
        super(context);
        this.adUnitId = adUnitId;
        this.adFormat = adFormat;
        setOnClickListener(v -> {
            if (loaded != null && listener != null) listener.onAdClicked(loaded);
        });
    }

    public void setListener(MaxAdViewAdListener listener) {
        this.listener = listener;
        reportDisplay();
    }

    public void setRevenueListener(MaxAdRevenueListener listener) {
        this.revenueListener = listener;
    }

    public void setRequestListener(MaxAdRequestListener listener) {
        this.requestListener = listener;
    }

    public void setExtraParameter(String key, String value) {
    }

    public void setLocalExtraParameter(String key, Object value) {
    }

    public void stopAutoRefresh() {
    }

    public void loadAd() {
        final double revenue = fillRevenue;
        if (requestListener != null) requestListener.onAdRequestStarted(adUnitId);
        new Handler(Looper.getMainLooper()).post(() -> {
            if (destroyed || listener == null) return;
            if (revenue >= 0) {
                loaded = new StandInAd(adUnitId, adFormat, revenue);
                displayed = false;
                showContent();
                listener.onAdLoaded(loaded);
                reportDisplay();
            } else {
                listener.onAdLoadFailed(adUnitId, new StandInError(204, "No fill"));
            }
        });
    }

    public void destroy() {
        destroyed = true;
        listener = null;
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        reportDisplay();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        reportDisplay();
    }

    /** The loaded ad's content. */
    private void showContent() {
        removeAllViews();
        setBackgroundColor(Color.rgb(255, 204, 0));
        TextView text = new TextView(getContext());
        text.setText("Ad");
        text.setTextColor(Color.BLACK);
        addView(text, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    private void reportDisplay() {
        if (loaded == null || displayed || destroyed || listener == null) return;
        if (getVisibility() != VISIBLE || !isAttachedToWindow()) return;
        displayed = true;
        listener.onAdDisplayed(loaded);
        if (revenueListener != null) revenueListener.onAdRevenuePaid(loaded);
    }
}
