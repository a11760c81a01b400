/*
 * Builds a Completable for one product by taking the first cached purchase that matches productId
 * and handing it to WorkHandler. ActionFunc2 runs on any error in that lookup, including the case
 * where no purchase matches.
 */
package app.billing

import billing.event.BillingEvent
import com.android.billingclient.api.BillingClient
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.subjects.PublishSubject
import purchasestore.PurchaseStore

class EventStreamRepository(
    val dataSource: PurchaseStore,
    val scheduler: Flowable<BillingClient>,
    val eventSubject: PublishSubject<BillingEvent>
) : ConsumeRequestFactory {
    override fun newSingle(productId: String): Completable {
        // The cache is read when newSingle is called, not on subscription, so resubscribing reuses
        // this snapshot.
        val purchases = dataSource.purchaseCache.snapshot().items() as Iterable<*>
        val source = Flowable.fromIterable<Any>(purchases as Iterable<Any>)
        // Keep only the purchase of the requested product and take the first match
        val matching = source.filter(CallbackDispatcher(ActionLambda(productId, 0), 0))
        // With no matching purchase, firstOrError signals NoSuchElementException.
        val first = matching.firstOrError()
        val consumed = first.doOnError { ActionFunc2(0, this, productId).invoke(it) }
        return consumed.flatMapCompletable { WorkHandler(this, 0).invoke(it) as Completable }
    }
}
