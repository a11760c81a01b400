/*
 * Interface for fetching product details for a list of ids as one Single.
 */
package app.billing2

import io.reactivex.Single

interface ProductDetailsSource {

    fun fetchProducts(productIds: ArrayList<String>): Single<*>
}
