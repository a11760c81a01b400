/*
 * Builds one product-details request for every id, all under the same product type, and sends it
 * to the billing client asynchronously. ResultDispatcher type 0 receives the response and emits
 * the product list to the emitter or reports an error through it.
 */
package app.billing2

import actions.BillingAction
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.QueryProductDetailsParams
import io.reactivex.FlowableEmitter

class ProductDetailsQuery(
    val productIds: List<String>,
    val productType: String
) : BillingAction<List<ProductDetails>>() {

    @Throws(Exception::class)
    override fun execute(a_: FlowableEmitter<List<ProductDetails>>) {
        val productsList = productIds.map {
            QueryProductDetailsParams.Product.newBuilder()
                .setProductId(it)
                .setProductType(productType)
                .build()
        }
        val params = QueryProductDetailsParams.newBuilder()
            .setProductList(productsList)
            .build()
        // If no billing client is set, requireNotNull throws IllegalArgumentException before any
        // request is sent.
        val client = requireNotNull(billingClient)
        client.queryProductDetailsAsync(params, ResultDispatcher(0, a_, this))
    }
}
