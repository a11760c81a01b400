package billing.event

import com.android.billingclient.api.Purchase

internal abstract class BillingPurchaseEvent(
    name: String,
    val purchase: Purchase,
) : BillingEvent(name) {
    init {
        params.apply {
            // Only element 0 is recorded as productId.
            put("productId", purchase.b()[0])
            put("purchaseTime", purchase.c.optLong("purchaseTime").toString())
            // orderId is added only when a() returns a value. Otherwise the key is absent.
            purchase.a()?.let {
                put("orderId", it)
            }
        }
    }
}
