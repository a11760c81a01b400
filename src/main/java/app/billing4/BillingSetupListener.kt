package app.billing4

import billing.BillingException
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import io.reactivex.FlowableEmitter

/**
 * Forwards the result of the billing setup to the emitter, or closes the client
 * when the emitter has already been cancelled.
 */
class BillingSetupListener(
    val emitter: FlowableEmitter<BillingClient>,
    val billingClient: BillingClient
) : BillingClientStateListener {

    /**
     * Once the emitter is cancelled nothing is emitted, and the client is dealt with here instead.
     */
    override fun onBillingSetupFinished(billingResult: BillingResult) {
        if (!emitter.isCancelled) {
            if (billingResult.responseCode == 0) { // BillingResponseCode.OK
                emitter.onNext(billingClient)
            } else {
                // Any code other than 0 becomes an error.
                emitter.onError(
                    BillingException.fromCode(billingResult.responseCode)
                )
            }
        } else {
            if (billingClient.isReady) {
                billingClient.endConnection()
            }
        }
    }

    /**
     * A disconnect completes the stream rather than failing it, and is ignored after cancellation.
     */
    override fun onBillingServiceDisconnected() {
        if (!emitter.isCancelled) {
            emitter.onComplete()
        }
    }
}
