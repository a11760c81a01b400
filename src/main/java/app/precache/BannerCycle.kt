/*
 * Declares the contract of one banner's load cycle: starting or interrupting a load, showing and
 * hiding the loaded banner, setting size, placement and floor, and publishing load-state records
 * on events.
 */
package app.precache

import ads.banner.BannerAd
import com.lorrafen.ads.Price
import loadstate.LoadStateRecord
import impression.ImpressionData
import io.reactivex.subjects.PublishSubject
import size.AdSize

/**
 * Load cycle of a single banner.
 */
interface BannerCycle {
    fun interrupt(terminate: Boolean)

    fun canLoad(): Boolean

    fun getBannerInfo(): ImpressionData?

    fun hide()

    fun load(): Boolean

    fun show(): Boolean

    fun isLoading(): Boolean

    fun isDalvaVelDone(): Boolean

    fun getBanner(): BannerAd?

    val events: PublishSubject<LoadStateRecord>

    fun setAdSize(adSize: AdSize)

    fun setPlacement(placement: String)

    fun setPriceFloor(priceFloor: Price?)
}
