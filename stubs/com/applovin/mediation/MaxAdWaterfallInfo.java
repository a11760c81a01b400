// Stand-in for AppLovin MAX's MaxAdWaterfallInfo (com.applovin.mediation.MaxAdWaterfallInfo).
package com.applovin.mediation;

public interface MaxAdWaterfallInfo {
    String getName();

    String getTestName();

    long getLatencyMillis();
}
