package dalvavel

import com.lorrafen.ads.Price

/**
 * The params a post-bid adapter loads with: at least the lowest price it may take.
 */
interface AdapterType {
    val minPrice: Price
}
