// Part of the AppLovin MAX stand-ins (MaxAdView, MaxInterstitialAd, MaxRewardedAd): the loaded ad, the
// load or show error and the waterfall that they hand to their listeners.
package com.applovin.mediation.ads;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdWaterfallInfo;
import com.applovin.mediation.MaxError;

final class StandInAd implements MaxAd {
    private final String adUnitId;
    private final MaxAdFormat format;
    private final double revenue;

    StandInAd(String adUnitId, MaxAdFormat format, double revenue) {
        this.adUnitId = adUnitId;
        this.format = format;
        this.revenue = revenue;
    }

    public MaxAdFormat getFormat() { return format; }
    public String getAdUnitId() { return adUnitId; }
    public String getNetworkName() { return "applovin"; }
    public double getRevenue() { return revenue; }
    public String getPlacement() { return null; }
    public MaxAdWaterfallInfo getWaterfall() { return new StandInWaterfall(); }
}

final class StandInWaterfall implements MaxAdWaterfallInfo {
    public String getName() { return "Default Waterfall"; }
    public String getTestName() { return "Control"; }
    public long getLatencyMillis() { return 0L; }
}

final class StandInError implements MaxError {
    private final int code;
    private final String message;

    StandInError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() { return code; }
    public String getMessage() { return message; }
    public MaxAdWaterfallInfo getWaterfall() { return new StandInWaterfall(); }
}
