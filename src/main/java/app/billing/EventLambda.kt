package app.billing

import billing.event.BillingPurchasedEvent
import com.android.billingclient.api.Purchase

/**
 * After [purchase] was consumed: it is no longer owned, so it leaves the cached purchases, and
 * ESConsumeTransactionFinished reports it.
 */
class EventLambda(val kind: Int, val repository: EventStreamRepository, val purchase: Purchase) : (Any?) -> Unit {

    override fun invoke(p1: Any?) {
        repository.dataSource.purchaseCache.remove(purchase)
        repository.eventSubject.onNext(BillingPurchasedEvent("ESConsumeTransactionFinished", purchase))
    }
}
