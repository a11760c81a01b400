package ads.renmevan

import java.util.concurrent.atomic.AtomicBoolean
import net.pubnative.lite.sdk.views.HyBidAdView

/**
 * Handler for coroutine cancellation.
 */
internal class CancellationHandler(
    private val loader: RenmeVanBannerLoader,
    private val loadingFlag: AtomicBoolean,
    private val view: HyBidAdView,
    private val listenerProxy: ListenerProxy,
) : (Throwable?) -> Unit {

    /**
     * Destroys the view only if no load has succeeded. Otherwise RenmeVanBannerAd owns it, and it
     * must outlive the cancelled coroutine.
     */
    override fun invoke(throwable: Throwable?) {
        with(loader) {
            if (loadingFlag.get()) {
                listenerProxy.listener = null
                view.destroy()
            }
        }
    }
}
