// Stand-in for Amazon APS's banner listener interface (com.amazon.device.ads.DTBAdBannerListener),
// with the callbacks that ads.amazon2's BannerAdListener and BannerListenerProxy implement.
package com.amazon.device.ads;

import android.view.View;

public interface DTBAdBannerListener {
    void onAdLoaded(View adView);

    void onAdFailed(View adView);

    void onAdOpen(View adView);

    void onAdClosed(View adView);

    void onAdClicked(View adView);

    void onAdLeftApplication(View adView);

    void onImpressionFired(View adView);
}
