/*
 * Makes purchases by looking up the product and then launching the billing flow on the first
 * BillingClient that billingConfig emits. Both entry points share launchBillingFlow and differ
 * only in how the offer token is chosen. A launch failure is published on eventRelay as a payment
 * failure event, and the subscriber still receives the error.
 */
package app.billing3

import android.app.Activity
import billing.event.BillingEvent
import app.billing2.ProductsRepository
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.ProductDetails
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Single
import io.reactivex.subjects.PublishSubject

class BillingRepository(
    val billingConfig: Flowable<BillingClient>,
    val productRepository: ProductsRepository,
    val eventRelay: PublishSubject<BillingEvent>
) : BillingPurchaseApi {

    override fun purchaseSubscription(activity: Activity, productId: String, offerToken: String): Completable {
        val product = productRepository.queryProduct(productId)
        // If the lookup fails, no flow launches and no failure event is sent, because the
        // doOnError in launchBillingFlow covers only the launch.
        val products: Flowable<ProductDetails> = (product as Single<ProductDetails>).toFlowable()
        val purchase = PurchaseWithOfferToken(this, activity, offerToken)
        return products.flatMapCompletable(purchase)
    }

    override fun purchaseProduct(activity: Activity, productId: String): Completable {
        val product = productRepository.queryProduct(productId)
        val products: Flowable<ProductDetails> = (product as Single<ProductDetails>).toFlowable()
        // The offer token is taken from the product's first subscription offer, or is empty when
        // there is none, and LaunchBillingFlow then leaves it unset.
        val purchase = PurchaseWithProductToken(this, activity)
        return products.flatMapCompletable(purchase)
    }

    fun launchBillingFlow(activity: Activity, productDetails: ProductDetails, offerToken: String): Completable {
        val action = LaunchBillingFlow(activity, productDetails, offerToken)
        // take(1) uses only the first client, so a later emission from billingConfig cannot start
        // a second flow for the same purchase.
        val launches = Flowable.just(action).flatMap { billingConfig.take(1).flatMap(it::executeOn) }
        val completion = launches.ignoreElements()
        // Failures are reported as a payment transaction event
        val onError = DispatchFunction(0, this, productDetails)
        // doOnError only observes the error: the event is published, and the error still reaches
        // the subscriber.
        return completion.doOnError { error: Throwable -> onError(error) }
    }
}
