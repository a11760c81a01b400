/*
 * Receives a banner load cycle's outcome: a price, or a failure.
 */
package app.precache

internal interface BannerListener {
    fun onPriceReceived(price: Double)

    fun onLoadFailed()
}
