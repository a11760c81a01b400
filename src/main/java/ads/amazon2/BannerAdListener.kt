/*
 * Gives DTBAdBannerListener empty defaults so subclasses override only what they need; close,
 * leave-application and impression callbacks are final and always ignored.
 */
package ads.amazon2

import android.view.View
import com.amazon.device.ads.DTBAdBannerListener

public abstract class BannerAdListener : DTBAdBannerListener {
    override fun onAdLoaded(adView: View?): Unit {}

    override fun onAdFailed(adView: View?): Unit {}

    override fun onAdOpen(adView: View?): Unit {}

    final override fun onAdClosed(adView: View?): Unit {}

    override fun onAdClicked(adView: View?): Unit {}

    final override fun onAdLeftApplication(adView: View?): Unit {}

    final override fun onImpressionFired(adView: View?): Unit {}
}
