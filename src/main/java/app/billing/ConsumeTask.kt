package app.billing

import actions.BillingAction
import billing.BillingException
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.ConsumeParams
import io.reactivex.FlowableEmitter

/**
 * Consumes the purchase of [purchaseToken]; emits the consumed token.
 */
class ConsumeTask(val purchaseToken: String) : BillingAction<String>() {

    override fun execute(emitter: FlowableEmitter<String>) {
        val params = ConsumeParams.newBuilder()
            .setPurchaseToken(purchaseToken)
            .build()
        requireNotNull(billingClient).consumeAsync(params) { billingResult, token ->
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
