/*
 * Adapts a looked-up product into a purchase: each ProductDetails is passed, with the fixed
 * Activity and the caller's offer token, to BillingRepository.launchBillingFlow.
 */
package app.billing3

import android.app.Activity
import com.android.billingclient.api.ProductDetails
import io.reactivex.Completable

class PurchaseWithOfferToken(
    val repository: BillingRepository,
    val activity: Activity,
    val offerToken: String
) : (ProductDetails) -> Completable {

    override fun invoke(productInfo: ProductDetails): Completable {
        return repository.launchBillingFlow(activity, productInfo, offerToken)
    }
}
