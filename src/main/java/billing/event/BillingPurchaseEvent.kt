package billing.event

import com.android.billingclient.api.Purchase

internal abstract class BillingPurchaseEvent(
    name: String,
    val purchase: Purchase,
) : BillingEvent(name) {
    init {
        params.apply {
            // Only element 0 is recorded as productId.
            put("productId", purchase.products[0])
            put("purchaseTime", purchase.purchaseTime.toString())
            // orderId is added only when the purchase has one. Otherwise the key is absent.
            purchase.orderId?.let {
                put("orderId", it)
            }
        }
    }
}
