package dalvavel

import app.serverevents.Bid
import androidx.annotation.AnyThread
import androidx.annotation.MainThread
import com.lorrafen.ads.AdNetwork
import com.lorrafen.ads.AdType
import com.lorrafen.ads.Price
import java.util.UUID
import java.util.logging.Level
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.withContext
import app.dalvavel.DalvaVelListener
import logging.PostBidLog
import provider.PostBidProvider
import clock.Clock

/**
 * Base post-bid adapter that loads bids through a [provider].
 */
abstract class BaseDalvaVelAdapter<ParamsT : AdParams, AdT : Bid, AdUnitT : Any, ProviderT : PostBidProvider<AdUnitT>>(
    /**
     * Requested ad type.
     */
    protected val adType: AdType,
    internal val provider: ProviderT,
    private val calendar: Clock
) : DalvaVelAdapter<ParamsT, AdT> {
    override val adNetwork: AdNetwork = provider.adNetwork

    override fun isEnabled(): Boolean {
        return provider.isEnabled
    }

    override fun getPriority(): Int {
        return provider.config.auctionConfig.priority
    }

    override fun getDefaultPrice(): Double {
        return provider.config.auctionConfig.defaultPrice
    }

    override fun getPrice(price: Double): Price? {
        return provider.getPriceBucket(price)?.first
    }

    override fun getPrices(price: Double, count: Int): ArrayList<Price> {
        val priceBuckets = provider.getPriceBuckets(price, count)
        // Only each bucket's price is kept, rewrapped in a new Price; the ad units are dropped.
        return ArrayList(priceBuckets.map { Price(it.first.value) })
    }

    /**
     * Requests a bid.
     */
    @AnyThread
    override suspend fun load(
        price: Double,
        params: ParamsT,
        listener: DalvaVelListener,
        floorEnabled: Boolean,
        minPriceEnabled: Boolean
    ): AuctionResult {
        // Taken before the checks and the thread switch, so loadAd measures elapsed time from the
        // call itself.
        val startTime = calendar.now()

        // This and the next check return before onDalvaVelLoadStart, so the listener gets neither a
        // start nor a result for them.
        if (!provider.isEnabled) {
            PostBidLog.log(Level.CONFIG) { "$adNetwork. $adType adapter disabled" }
            return createFailure(
                adUnit = "",
                reason = "Provider disabled."
            )
        }

        if (!provider.isInitialized) {
            PostBidLog.log(Level.CONFIG) { "$adNetwork. Not initialized." }
            return createFailure(
                adUnit = "",
                reason = "Provider not initialized."
            )
        }

        PostBidLog.log(Level.FINE) { "$adNetwork. Request bid for $adType, with price = $price" }

        val bucketData = provider.getPriceBucket(price)
        // A price with no matching bucket gives an empty ad unit, yet loadAd still runs and
        // receives the null bucket.
        val adUnit = bucketData?.second?.toString().orEmpty()
        val request = BidRequest(adNetwork, adUnit, UUID.randomUUID())

        listener.onDalvaVelLoadStart(this, request)

        var auctionResult = try {
            // loadAd is @MainThread, so it is switched to Main whatever thread load runs on.
            withContext(Dispatchers.Main) {
                loadAd(bucketData, params, startTime)
            }
        } catch (error: Throwable) {
            PostBidLog.log(Level.CONFIG) { "$adNetwork. Error on bid for $adType request: $error" }
            // A TimeoutCancellationException is reported as "Tmax Issue"; every other throwable,
            // including other cancellations, as an internal error.
            val errorReason = if (error is TimeoutCancellationException) {
                "Tmax Issue"
            } else {
                "Internal error."
            }
            // Errors after the start event still report a result, so start and result stay paired.
            return createFailure(adUnit, reason = errorReason).also {
                listener.onDalvaVelResult(it, request)
            }
        }

        // Only successes get the request id and the price check; Error results from loadAd pass
        // through unchanged.
        if (auctionResult is AuctionResult.Success<*>) {
            auctionResult.floorEnabled = floorEnabled
            auctionResult.requestId = request.id
            auctionResult = checkDalvaVelPrice(auctionResult, params, price, minPriceEnabled)
        }

        PostBidLog.log(Level.CONFIG) { "$adNetwork. Result for $adType: $auctionResult" }

        return auctionResult.also {
            listener.onDalvaVelResult(it, request)
        }
    }

    /**
     * Called to load an ad.
     * Overridden by ad network.
     */
    @MainThread
    protected abstract suspend fun loadAd(
        bucketData: Pair<Price, AdUnitT>?,
        params: ParamsT,
        startTime: Long
    ): AuctionResult

    /**
     * Check if loaded ad is valid and return it.
     * Checks CPM value.
     * If [minPriceRule] is set, ad is valid if ad's CPM > [price], otherwise if ad's CPM >= [params].minPrice.
     * Otherwise ad is skipped, destroyed and converted into [AuctionResult.Error].
     *
     * @param result loaded [AuctionResult.Success].
     * @param params [AdParams] of current auction.
     * @param price Current price.
     * @param minPriceRule flag that selects the check against [price] instead of [params].minPrice.
     */
    private suspend fun checkDalvaVelPrice(
        result: AuctionResult.Success<*>,
        params: ParamsT,
        price: Double,
        minPriceRule: Boolean
    ): AuctionResult {
        // With minPriceRule off and minPrice 1.0, a bid of 1.0 passes and 0.99 fails. With it on
        // and price 1.0, a bid of 1.0 fails because it must exceed price.
        val invalidPriceMessage: String? = when {
            !minPriceRule && result.price < params.minPrice -> {
                "Bid Below Min Price"
            }
            minPriceRule && result.price <= price -> {
                "Bid Below Floor"
            }
            else -> null
        }
        val skip = invalidPriceMessage != null
        PostBidLog.log(Level.FINE) { "$adNetwork. Check loaded ad for $adType. Skip: $skip. Issue: $invalidPriceMessage" }

        if (invalidPriceMessage != null) {
            // The rejected ad is skipped and destroyed here, so the caller only ever receives the
            // Error, never the ad.
            result.skip()
            result.destroy()
            // Unlike createFailure, this keeps the bid price so the rejected amount is reported.
            return AuctionResult.Error(
                adNetwork = result.adNetwork,
                priority = result.priority,
                adUnit = result.adUnit,
                price = Price(result.price),
                reason = invalidPriceMessage
            )
        }

        return result
    }

    /**
     * Returns failed auction result with corresponded [reason].
     */
    protected fun createFailure(adUnit: String, reason: String?): AuctionResult.Error {
        return AuctionResult.Error(
            adNetwork = adNetwork,
            priority = getPriority(),
            adUnit = adUnit,
            price = null,
            reason = reason,
        )
    }

    /**
     * Returns successful auction result contains loaded [ad].
     */
    protected fun createSuccess(adUnit: String, price: Double, ad: AdT): AuctionResult.Success<AdT> {
        return AuctionResult.Success(
            adNetwork = adNetwork,
            priority = getPriority(),
            adUnit = adUnit,
            price = price,
            ad = ad
        )
    }
}
