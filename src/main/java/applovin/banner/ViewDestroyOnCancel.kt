package applovin.banner

import com.applovin.mediation.ads.MaxAdView
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Clean all resources on coroutine cancellation.
 */
internal class ViewDestroyOnCancel(
    private val loader: ApplovinBannerLoader,
    private val loading: AtomicBoolean,
    private val adView: MaxAdView
) : (Throwable?) -> Unit {

    /**
     * The cancellation cause is ignored; only the loading flag decides whether to destroy the
     * view.
     */
    override fun invoke(cause: Throwable?) {
        // The view was not handed over to a loaded ad, so destroy it here
        if (loading.get()) {
            adView.destroy()
        }
    }
}
