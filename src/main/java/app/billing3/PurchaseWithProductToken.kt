package app.billing3

import android.app.Activity
import com.android.billingclient.api.ProductDetails
import io.reactivex.Completable

/**
 * Used for one-time products; LaunchBillingFlow ignores the empty token, so no offer is set.
 */
class PurchaseWithProductToken(
    val repository: BillingRepository,
    val activity: Activity
) : (ProductDetails) -> Completable {

    override fun invoke(productInfo: ProductDetails): Completable {
        // Uses the first subscription offer, or an empty token when there is none
        val offerToken = productInfo.subscriptionOfferDetails?.get(0)?.offerToken ?: ""
        return repository.launchBillingFlow(activity, productInfo, offerToken)
    }
}
