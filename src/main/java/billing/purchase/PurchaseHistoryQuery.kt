/*
 * Builds query params for one product type and calls queryPurchasesAsync. The asynchronous result
 * goes to PurchaseEmitterListener, which finishes the emitter.
 */
package billing.purchase

import actions.BillingAction
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.QueryPurchasesParams
import io.reactivex.FlowableEmitter

/**
 * Queries purchases of the provided product type.
 */
class PurchaseHistoryQuery(val productType: String) :
    BillingAction<List<Purchase>>() {

    override fun execute(emitter: FlowableEmitter<List<Purchase>>) {
        val params = QueryPurchasesParams.newBuilder()
            .setProductType(productType)
            .build()

        // requireNotNull throws IllegalArgumentException when billingClient is null, so execute
        // needs a client already set.
        requireNotNull(billingClient).queryPurchasesAsync(
            params,
            PurchaseEmitterListener(emitter, this)
        )
    }
}
