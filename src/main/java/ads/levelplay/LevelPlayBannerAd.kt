/*
 * Wraps a LevelPlayBannerAdView as a BannerAd. Construction attaches a click listener, show
 * reveals the view, and destroy detaches and hides it before running the destroy callback.
 */
package ads.levelplay

import android.view.View
import banner.BannerAd
import com.unity3d.mediation.banner.LevelPlayBannerAdView
import impression.ImpressionData
import params.BannerAdParams

internal class LevelPlayBannerAd(
    bannerView: LevelPlayBannerAdView,
    data: ImpressionData,
    adParams: BannerAdParams,
    private val destroyCallback: () -> Unit,
) : BannerAd(data, adParams) {

    private var bannerView: LevelPlayBannerAdView? = bannerView.apply {
        setBannerListener(BannerClickListener(this@LevelPlayBannerAd))
    }

    private val ready = true

    override fun isReady() = ready

    override fun view(): View? = bannerView

    override fun show(): Boolean {
        val bannerView = bannerView
        // show succeeds only while the view is still held and trySetState(1) returns true, and the
        // view is made visible only in that case.
        return bannerView != null && trySetState(1) && bannerView.run {
            alpha = 1f
            translationZ = 0f
            visibility = View.VISIBLE
            true
        }
    }

    override fun destroy() {
        bannerView?.apply {
            setBannerListener(null)
            alpha = 0f
            translationZ = -1f
        }
        // Dropping the reference makes later show calls return false and view return null.
        bannerView = null
        destroyCallback()
        super.destroy()
    }
}
