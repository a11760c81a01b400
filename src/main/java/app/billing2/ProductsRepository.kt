/*
 * Fetches product details from Google Play Billing by product type. Each query wraps a
 * ProductDetailsQuery in a Flowable, flatMaps it over the billing-client source through
 * ActionHandler and ArgAdapter, and keeps the first emitted list as a Single. Product types come
 * from the ProductTypes lookup, and ids it does not know are treated as subscriptions.
 */
package app.billing2

import com.android.billingclient.api.BillingClient
import io.reactivex.Flowable
import io.reactivex.Single
import org.reactivestreams.Publisher
import products.ProductTypes

class ProductsRepository(
    val productTypeLookup: ProductTypes,
    val billingSource: Flowable<BillingClient>
) : ProductDetailsSource {

    fun queryProducts(productType: String, productIds: List<String>): Single<*> {
        val query = ProductDetailsQuery(productIds, productType)
        val queries = Flowable.just(query)
        // firstOrError takes the first list emitted, even when the client source emits more than
        // one BillingClient; if the stream ends with no item, the Single fails.
        val details = queries.flatMap { ArgAdapter(ActionHandler(this, 0), 0).apply(it) as Publisher<*> }
        return details.firstOrError()
    }

    fun queryProduct(productId: String): Single<*> {
        val type = productTypeLookup.types[productId] as String?
        val details = queryProducts(type ?: BillingClient.ProductType.SUBS, listOf(productId))
        // The result is the first ProductDetails of the list, so an empty list fails with
        // NoSuchElementException.
        return details.map(ProductMapper(PurchaseMapper(0), 0))
    }

    override fun fetchProducts(productIds: ArrayList<String>): Single<*> {
        val subs = ArrayList<String>()
        val inapp = ArrayList<String>()
        for (productId in productIds) {
            // Ids missing from the lookup count as SUBS, and any type other than SUBS goes to the
            // INAPP query.
            val type = productTypeLookup.types[productId] as String? ?: BillingClient.ProductType.SUBS
            when (type) {
                BillingClient.ProductType.SUBS -> subs.add(productId)
                else -> inapp.add(productId)
            }
        }
        // For a (SUBS), b (INAPP) and c (unknown), subs is [a, c] and inapp is [b], so both
        // queries run and the result is b's details followed by those of a and c. An empty input
        // leaves both lists empty and sends one INAPP query with no ids.
        return when {
            subs.isNotEmpty() && inapp.isNotEmpty() -> Single.zip(
                queryProducts(BillingClient.ProductType.INAPP, inapp),
                queryProducts(BillingClient.ProductType.SUBS, subs),
                DelegateAdapter(ListMerger(), 0)
            )
            subs.isNotEmpty() -> queryProducts(BillingClient.ProductType.SUBS, subs)
            else -> queryProducts(BillingClient.ProductType.INAPP, inapp)
        }
    }
}
