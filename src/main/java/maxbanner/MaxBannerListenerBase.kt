/*
 * A no-op base class for banner view callbacks. Subclasses can override load, load failure, click
 * and display, but hidden, expanded, collapsed and display-failed are final, so subclasses cannot
 * react to them.
 */
package maxbanner

import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdViewAdListener
import com.applovin.mediation.MaxError

open class MaxBannerListenerBase : MaxAdViewAdListener {

    override fun onAdLoaded(ad: MaxAd) {
    }

    override fun onAdLoadFailed(adUnitId: String, error: MaxError) {
    }

    override fun onAdClicked(maxAd: MaxAd) {
    }

    override fun onAdDisplayed(maxAd: MaxAd) {
    }

    final override fun onAdHidden(maxAd: MaxAd) {
    }

    final override fun onAdExpanded(maxAd: MaxAd) {
    }

    final override fun onAdCollapsed(maxAd: MaxAd) {
    }

    final override fun onAdDisplayFailed(ad: MaxAd, error: MaxError) {
    }
}
