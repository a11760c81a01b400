package adcache

import core.Logger
import io.reactivex.disposables.Disposable
import rewarded.RewardedAd
import rewarded.RewardedAdConfig

/**
 * Holds the loaded ad and reports its callback codes. An ad on hold is kept for reuse but is not
 * shown.
 */
class AdCache<T : RewardedAd>(
    private val config: RewardedAdConfig,
    private val log: Logger,
    private val callback: (T, Int) -> Unit
) {
    private var current: T? = null
    private var onHold = false
    private var callbacks: Disposable? = null
    private var bidData: CachedBidData? = null

    var adUnit: String? = null
    var placement: String? = null

    val ad: T?
        get() = current.takeIf { !onHold }

    fun hasAd(): Boolean = current != null

    fun getBidData(): CachedBidData? = bidData

    fun setOnHold(ad: T?, onHold: Boolean) {
        if (ad !== current) {
            callbacks?.dispose()
            current = ad
            bidData = ad?.let { CachedBidData(0, null) }
            callbacks = ad?.callbacks?.subscribe { callback(ad, it) }
        } else if (ad != null) {
            bidData = bidData?.let { it.copy(count = it.count + 1) }
        }
        this.onHold = onHold
    }
}
