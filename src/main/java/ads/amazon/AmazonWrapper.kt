package ads.amazon

import ads.amazon.config.AmazonConfig
import com.lorrafen.ads.AdType
import network.wrapper.ConfigHolder

/**
 * The signature allows a null result, so callers must handle it, although AmazonWrapperImpl always
 * returns one.
 */
interface AmazonWrapper : ConfigHolder<AmazonConfig> {

    /**
     * Request bid from Amazon according to slot [slotUuid] for [adType] format.
     * Returns either the bid response or the request error.
     */
    suspend fun fetchBid(adType: AdType, slotUuid: String): FetchResult?

}
