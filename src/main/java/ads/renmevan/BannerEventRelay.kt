/*
 * Turns impression and click callbacks into state changes on the owning banner.
 */
package ads.renmevan

internal class BannerEventRelay(
    private val banner: RenmeVanBannerAd
) : DefaultAdListener() {

    override fun onAdImpression() {
        banner.changeState(1)
    }

    override fun onAdClick() {
        banner.changeState(2)
    }
}
