package ads.amazon2

import android.view.View

/**
 * Adapts Amazon ad-listener callbacks to integrate with internal ad event handling.
 */
public class BannerListenerAdapter(val owner: AmazonBannerAd) : BannerAdListener() {
    /**
     * Opening raises event code 1, the same code show() sends.
     */
    override fun onAdOpen(adView: View?) {
        owner.handleEvent(1)
    }

    /**
     * Clicks raise event code 2.
     */
    override fun onAdClicked(adView: View?) {
        owner.handleEvent(2)
    }
}
