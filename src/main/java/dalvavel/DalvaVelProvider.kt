package dalvavel

import ads.banner.BannerAd
import com.lorrafen.ads.Price

/**
 * Runs the post-bid auction of a banner cycle.
 */
interface DalvaVelProvider {
    fun isReady(): Boolean

    fun isActive(): Boolean

    /**
     * Stops a running auction; returns its result when it already has one.
     */
    fun cancel(terminate: Boolean): DalvaVelResult<BannerAd>?

    suspend fun load(priceFloor: Price?, request: DalvaVelRequest): DalvaVelResult<BannerAd>
}
