package ads.amazon2

import com.amazon.device.ads.DTBAdView
import kotlinx.coroutines.Job
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.jvm.internal.Ref

/**
 * Invoked when the loading is cancelled. Cancels the load job and, while the ad has not been
 * handed over yet, releases the [DTBAdView] and detaches the listener from the proxy.
 */
public class BannerCancelHandler(private val job: Job, private val adapter: AmazonBannerAdapter, private val isDestroyed: AtomicBoolean, private val adViewRef: Ref.ObjectRef<DTBAdView?>, private val listener: BannerListenerProxy) : (Throwable?) -> Unit {
    /**
     * Runs on cancellation, whatever the cause.
     */
    override fun invoke(cause: Throwable?) {
        job.cancel(null)
        // Null if cancelled before a bid succeeded and a view was created.
        val adView = adViewRef.element
        // The load listener clears the flag once an ad is built, so a view owned by an ad is left
        // alone.
        if (isDestroyed.get()) {
            listener.delegate = null
            adView?.destroy()
        }
    }
}
