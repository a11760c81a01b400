/*
 * Wraps a loaded AppLovin MAX banner view as a banner ad. show() attaches the view to the shared
 * BannerContainer, ties display and click callbacks to state changes, and makes the view visible.
 * destroy() releases the MAX view and detaches it, then clears the reference, so getView() returns
 * null and show() returns false afterwards.
 */
package applovin.banner

import android.view.View
import maxbanner.MaxBannerListenerBase
import applovin.log.ApplovinLog
import banner.BannerContainer
import banner.BaseBannerAd
import com.applovin.mediation.MaxAd
import com.applovin.mediation.ads.MaxAdView
import impression.ImpressionData
import java.util.logging.Level
import params.BannerAdParams
import ui.ViewUtils

internal class ApplovinBannerAd(
    private val container: BannerContainer,
    initialView: MaxAdView,
    private val adView: MaxAdView,
    impressionData: ImpressionData,
    params: BannerAdParams
) : BaseBannerAd(impressionData, params) {

    private var view: MaxAdView? = initialView

    /**
     * The MAX view is destroyed before the held view is hidden and detached. Both constructor
     * views can be the same object, since ApplovinBannerListener passes one view for both.
     */
    override fun destroy() {
        adView.destroy()
        view?.run {
            visibility = View.GONE
            ViewUtils.detach(this)
        }
        view = null
        super.destroy()
    }

    override fun getView(): View? = view

    override fun show(): Boolean {
        var result = false

        // Nothing is attached or made visible unless changeState(1) returns true. After destroy()
        // the view is null, so this block is skipped.
        view?.let { view ->
            if (changeState(1)) {
                container.attachView(view)

                val listener = object : MaxBannerListenerBase() {

                    override fun onAdDisplayed(maxAd: MaxAd) {
                        val log = ApplovinLog.log
                        if (log.enabled) {
                            log.logger.log(Level.INFO, "[ApplovinBanner] onAdImpression")
                        }
                        changeState(1)
                    }

                    override fun onAdClicked(maxAd: MaxAd) {
                        val log = ApplovinLog.log
                        if (log.enabled) {
                            log.logger.log(Level.INFO, "[ApplovinBanner] onAdClicked")
                        }
                        changeState(2)
                    }
                }
                adView.setListener(listener)

                view.visibility = View.VISIBLE

                result = true
            }
        }

        return result
    }
}
