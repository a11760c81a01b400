package app.billing

import billing.BillingException
import billing.event.BillingFailureEvent

/**
 * Reports a consume of [productId] that could not start (no owned purchase of it) as
 * ESConsumeTransactionFailed.
 */
class ActionFunc2(val kind: Int, val repository: EventStreamRepository, val productId: String) : (Throwable) -> Unit {

    override fun invoke(error: Throwable) {
        val event = BillingFailureEvent("ESConsumeTransactionFailed", BillingException.wrap(error))
        event.params["productId"] = productId
        repository.eventSubject.onNext(event)
    }
}
