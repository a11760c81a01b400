/*
 * Joins three inherited billing contracts and adds one call for registering more product entries.
 */
package billing2

import app.billing2.ProductDetailsSource
import app.billing3.BillingPurchaseApi
import app.billing.ConsumeRequestFactory
import java.util.LinkedHashMap

interface BillingManagerApi : ProductDetailsSource, BillingPurchaseApi, ConsumeRequestFactory {

    fun addProducts(products: LinkedHashMap<String, String>)
}
