/*
 * Acknowledges one purchase on the billing client and emits its token once the client reports
 * success. execute checks the token and client, sends the request, and turns the asynchronous
 * result into emitter events.
 */
package app.billing5

import actions.BillingAction
import billing.BillingException
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.Purchase
import io.reactivex.FlowableEmitter

class PurchaseAcknowledge(val purchase: Purchase) : BillingAction<String>() {
    @Throws(Exception::class)
    override fun execute(emitter: FlowableEmitter<String>) {
        // A missing token throws IllegalArgumentException before any request is made.
        val token = requireNotNull(purchase.purchaseToken) { "Purchase token must be set" }
        val params = AcknowledgePurchaseParams.newBuilder()
            .setPurchaseToken(token)
            .build()
        val billingClient = requireNotNull(billingClient)
        billingClient.acknowledgePurchase(params) { billingResult ->
            if (!emitter.isCancelled) {
                if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                    emitter.onNext(token)
                    emitter.onComplete()
                } else {
                    emitter.onError(BillingException.fromCode(billingResult.responseCode))
                }
            }
        }
    }
}
