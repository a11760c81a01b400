// Stand-in for AppLovin MAX's MaxAd (com.applovin.mediation.MaxAd): a loaded ad's details.
package com.applovin.mediation;

public interface MaxAd {
    MaxAdFormat getFormat();

    String getAdUnitId();

    String getNetworkName();

    double getRevenue();

    String getPlacement();

    MaxAdWaterfallInfo getWaterfall();
}
