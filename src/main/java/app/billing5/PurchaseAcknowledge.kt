package app.billing5

import billing.BillingOperation
import com.android.billingclient.api.Purchase
import io.bidmachine.media3.exoplayer.analytics.i
import params.AcknowledgeParams
import reactive.SingleTask

class PurchaseAcknowledge(val purchase: Purchase) : BillingOperation<String>() {
    @Throws(Exception::class)
    override fun execute(emitter: SingleTask.Emitter) {
        // Acknowledging needs a purchase token, so a missing one throws IllegalArgumentException
        // before the billing client is touched.
        val token = requireNotNull(purchase.purchaseToken) { "Purchase token must be set" }
        val params = AcknowledgeParams().apply {
            purchaseToken = token
        }
        val billingClient = requireNotNull(client)
        billingClient.a(params, i(emitter, this, params))
    }
}
