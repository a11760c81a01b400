/*
 * Connects the Play Billing purchases callback to an RxJava Flowable emitter. An OK response emits
 * the list once and then completes. Any other response code ends the stream with a
 * BillingException built from that code, so each query yields either exactly one list or an error.
 */
package billing.purchase

import billing.BillingException
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesResponseListener
import io.reactivex.FlowableEmitter

class PurchaseEmitterListener(
    val emitter: FlowableEmitter<List<Purchase>>,
    val query: PurchaseHistoryQuery
) : PurchasesResponseListener {

    override fun onQueryPurchasesResponse(billingResult: BillingResult, purchaseList: List<Purchase>) {
        // If the subscriber has already cancelled, the result is dropped and nothing reaches the
        // emitter.
        if (!emitter.isCancelled) {
            when (billingResult.responseCode) {
                BillingClient.BillingResponseCode.OK -> {
                    emitter.onNext(purchaseList)
                    emitter.onComplete()
                }
                else -> {
                    emitter.onError(
                        BillingException.fromCode(billingResult.responseCode)
                    )
                }
            }
        }
    }
}
