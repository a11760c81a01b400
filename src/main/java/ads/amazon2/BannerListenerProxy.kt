/*
 * Forwards load, fail, open and click callbacks from an Amazon view to a swappable delegate, so
 * one view can pass from the loading listener to the ad's own listener.
 */
package ads.amazon2

import android.view.View
import com.amazon.device.ads.DTBAdBannerListener

public class BannerListenerProxy : DTBAdBannerListener {
    /**
     * While null, every callback is dropped.
     */
    var delegate: BannerAdListener? = null

    override fun onAdLoaded(adView: View?) {
        delegate?.onAdLoaded(adView)
    }

    override fun onAdFailed(adView: View?) {
        delegate?.onAdFailed(adView)
    }

    override fun onAdOpen(adView: View?) {
        delegate?.onAdOpen(adView)
    }

    override fun onAdClosed(adView: View?) {
    }

    override fun onAdClicked(adView: View?) {
        delegate?.onAdClicked(adView)
    }

    override fun onAdLeftApplication(adView: View?) {
    }

    override fun onImpressionFired(adView: View?) {
    }
}
