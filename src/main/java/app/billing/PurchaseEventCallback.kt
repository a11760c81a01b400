/*
 * Bundles three unrelated bodies, chosen by caseId, that each read the two captured values first
 * and second. Case 0 turns a consume error into a BillingFailureEvent tagged with the product and
 * pushes it to an EventStreamRepository's event subject. Case 1 logs the outcome code of an
 * immediate event send along with its id. Any other caseId forwards a list and an optional error.
 */
package app.billing

import batch.BatchEventRepository
import com.android.billingclient.api.Purchase
import com.ogury.ad.internal.d4_2
import billing.BillingException
import billing.event.BillingEvent
import billing.event.BillingFailureEvent
import java.util.logging.Level

/**
 * Shared single-argument callback over two captured values; [caseId] selects which body runs.
 */
class PurchaseEventCallback(
    val caseId: Int,
    val first: Any?,
    val second: Any?
) : (Any?) -> Any? {
    override operator fun invoke(p1: Any?): Any? {
        return when (caseId) {
            0 -> {
                val error = p1 as Throwable
                val eventSubject = (first as EventStreamRepository).eventSubject
                val purchase = second as Purchase
                // Only the first entry of purchase.products is reported; an empty result throws before
                // any event is emitted.
                val productId: String = purchase.products[0]
                // The raw error is passed through BillingExceptionFactory.wrap before it goes into
                // the event.
                val event: BillingEvent = BillingFailureEvent(
                    "ESConsumeTransactionFailed",
                    BillingException.BillingExceptionFactory.wrap(error)
                )
                event.params.put("productId", productId)
                // The event is emitted only after productId is added to its params, so observers
                // receive it with the product set.
                eventSubject.onNext(event)
                Unit
            }
            1 -> {
                val result = p1 as Int?
                val controller = first as BatchEventRepository
                val id = second as Long?
                val logger = controller.logger
                // Codes 0, 1, 2 and 4 are logged at INFO level. Null, 3 and any other code log
                // nothing, and no code triggers a resend here.
                when (result) {
                    0 -> {
                        if (logger.enabled) {
                            logger.delegate.log(Level.INFO, "[IMM] Immediate event sent successfully, id: $id")
                        }
                    }
                    1 -> {
                        if (logger.enabled) {
                            logger.delegate.log(Level.INFO, "[IMM] Immediate event send skipped, no Adjust ID, id: $id")
                        }
                    }
                    2 -> {
                        if (logger.enabled) {
                            logger.delegate.log(Level.INFO, "[IMM] Immediate event send skipped, no connection, id: $id")
                        }
                    }
                    4 -> {
                        if (logger.enabled) {
                            logger.delegate.log(Level.INFO, "[IMM] Immediate event send skipped, server not available, $id")
                        }
                    }
                }
                Unit
            }
            else -> {
                // second must be a List, while p1 may be null.
                val items = second as List<*>
                val error = p1 as Throwable?
                d4_2.a(first as d4_2, items, error)
            }
        }
    }
}
