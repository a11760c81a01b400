package app.billing3

import android.app.Activity
import billing.event.BillingEvent
import app.products.ProductRepository
import app.products.RepositoryLambda
import com.android.billingclient.api.ProductDetails

class BillingRepository(
    val billingConfig: uu.b_2,
    val productRepository: ProductRepository,
    val eventRelay: iv.d_2<BillingEvent>
) : BillingPurchaseApi {

    /**
     * Every product the query emits launches its own billing flow with the given offerToken.
     */
    override fun purchaseSubscription(activity: Activity, productId: String, offerToken: String): hu.b_2 {
        val product = productRepository.queryProduct(productId)
        // Fused sources supply their own Flowable form
        val products: hu.g<ProductDetails> =
            if (product is pu.b_2<*>) (product as pu.b_2<ProductDetails>).c() else wu.s_2(product)
        val purchase = PurchaseWithOfferToken(this, activity, offerToken)
        ou.b_2.b(Int.MAX_VALUE, "maxConcurrency")
        return su.l_2(products, purchase)
    }

    /**
     * Same as purchaseSubscription, but the offer token comes from the product's first
     * subscription offer.
     */
    override fun purchaseProduct(activity: Activity, productId: String): hu.b_2 {
        val product = productRepository.queryProduct(productId)
        // Fused sources supply their own Flowable form
        val products: hu.g<ProductDetails> =
            if (product is pu.b_2<*>) (product as pu.b_2<ProductDetails>).c() else wu.s_2(product)
        val purchase = PurchaseWithProductToken(this, activity)
        ou.b_2.b(Int.MAX_VALUE, "maxConcurrency")
        return su.l_2(products, purchase)
    }

    fun launchBillingFlow(activity: Activity, productDetails: ProductDetails, offerToken: String): ru.j {
        // A new action per call, holding the activity weakly.
        val action = LaunchBillingFlow(activity, productDetails, offerToken)
        val launches = su.r_2(action).h(RepositoryLambda(this, 1))
        val completion = su.p_2(launches)
        // Failures are reported as a payment transaction event
        val onError = DispatchFunction(0, this, productDetails)
        return ru.j(completion, { error: Throwable -> onError(error) }, ou.a_2.c)
    }
}
