package app.billing3

import android.app.Activity
import com.android.billingclient.api.ProductDetails

/**
 * Applies the caller-chosen offer token to whichever product details arrive.
 */
class PurchaseWithOfferToken(
    val repository: BillingRepository,
    val activity: Activity,
    val offerToken: String
) : (ProductDetails) -> ru.j {

    override fun invoke(productInfo: ProductDetails): ru.j {
        return repository.launchBillingFlow(activity, productInfo, offerToken)
    }
}
