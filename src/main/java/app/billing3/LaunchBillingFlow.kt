/*
 * A billing action that builds flow parameters for one product and launches the purchase flow from
 * a held Activity. It then completes or fails the emitter according to the launch response code.
 */
package app.billing3

import android.app.Activity
import billing.BillingException
import actions.BillingAction
import billinglog.BillingLogs
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.ProductDetails
import io.reactivex.FlowableEmitter
import java.lang.ref.WeakReference
import java.util.logging.Level

class LaunchBillingFlow(
    activity: Activity,
    val productInfo: ProductDetails,
    val offerToken: String
) : BillingAction<Unit>() {
    /**
     * The Activity is held weakly, so it can be collected before execute runs; in that case
     * requireNotNull below throws IllegalArgumentException.
     */
    val activityRef = WeakReference(activity)

    override fun execute(emitter: FlowableEmitter<Unit>) {
        val productDetailsParamsBuilder = BillingFlowParams.ProductDetailsParams.newBuilder()
            .setProductDetails(productInfo)
        // In-app products keep the offer token taken from the product details
        if (productInfo.productType != "inapp" && !offerToken.isBlank()) {
            // For example, a subscription with the token abc gets it set, while an inapp product
            // or a blank token gets none.
            productDetailsParamsBuilder.setOfferToken(offerToken)
        }

        val billingFlowParams = BillingFlowParams.newBuilder()
            .setProductDetailsParamsList(listOf(productDetailsParamsBuilder.build()))
            .build()

        val activity = requireNotNull(activityRef.get())

        if (BillingLogs.enabled) {
            BillingLogs.logger.log(Level.CONFIG, "launch billing flow: $productInfo")
        }

        // billingClient must be set before execute runs, or requireNotNull throws.
        val result = requireNotNull(billingClient).launchBillingFlow(activity, billingFlowParams)
        val responseCode = result.responseCode
        // A response code of 0 (BillingResponseCode.OK) means the flow was launched; any other
        // code becomes a BillingException error, which BillingRepository publishes as a failure
        // event.
        if (responseCode == 0) {
            emitter.onComplete()
        } else {
            emitter.onError(BillingException.fromCode(responseCode))
        }
    }
}
