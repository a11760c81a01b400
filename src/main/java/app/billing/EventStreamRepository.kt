package app.billing

import billing.event.BillingEvent
import purchasestore.PurchaseStore

class EventStreamRepository(
    val dataSource: PurchaseStore,
    val scheduler: uu.b_2,
    val eventSubject: iv.d_2<BillingEvent>
) : ConsumeRequestFactory {
    override fun newSingle(productId: String): hu.b_2 {
        // Works only from the cached purchases; productId is captured by the filter and the later
        // callbacks.
        val purchases = dataSource.purchaseCache.snapshot().items() as Iterable<*>
        val source = su.m_2<Any?>(purchases)
        // Keep only the purchase of the requested product and take the first match
        val matching = su.i<Any?>(source, PredicateAdapter(ActionLambda(productId, 0), 0))
        val first = su.f<Any?>(matching)
        // Later steps run only on the first purchase that matched productId.
        val consumed = wu.f<Any?>(first, CallbackDispatcher(ActionFunc2(0, this, productId), 0))
        return wu.j<Any?>(consumed, WorkHandler(RepositoryCallback(this, 0), 0))
    }
}
