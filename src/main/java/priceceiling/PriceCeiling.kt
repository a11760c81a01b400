package priceceiling

import com.lorrafen.ads.AdType

/**
 * The price ceiling per ad type: the highest price a load may take (null: none), and each shown ad
 * recorded against it.
 */
interface PriceCeiling {
    fun get(type: AdType): Double?

    fun record(type: AdType)
}
