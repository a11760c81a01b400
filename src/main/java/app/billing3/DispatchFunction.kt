/*
 * A one-argument callback whose behaviour is chosen by kind, with target and argument fixed at
 * construction and input supplied at each call. Kind 0 turns a billing error into a published
 * event, kind 1 logs a registration error, kind 2 inserts an event row, and every other kind runs
 * a sync request. Only that last branch returns something other than Unit.
 */
package app.billing3

import androidx.sqlite.SQLiteConnection
import billing.BillingException
import billing.event.BillingErrorEvent
import billing.event.BillingEvent
import app.consent.sync.SyncManager
import app.consent.sync.SyncRequestCalls
import eventbatch.EventDaoImpl
import eventmodel.Event
import app.registration.EventRegistrar
import app.registrationmodel.RegisteredEvent
import com.android.billingclient.api.ProductDetails
import request.SyncRequestDto
import java.util.logging.Level

/**
 * Several single-argument callbacks; [kind] selects which one runs.
 */
class DispatchFunction(
    val kind: Int,
    val target: Any?,
    val argument: Any?
) : (Any?) -> Any? {

    override fun invoke(input: Any?): Any? {
        val argument = argument
        val target = target
        when (kind) {
            // For example, a Throwable for the product sku1 emits a BillingErrorEvent named
            // ESPaymentTransactionFailed, with the param productId=sku1, on the repository's
            // relay.
            0 -> {
                val error = input as Throwable
                val eventRelay = (target as BillingRepository).eventRelay
                val productId = (argument as ProductDetails).productId
                val exception = BillingException.wrap(error)
                val event: BillingEvent = BillingErrorEvent("ESPaymentTransactionFailed", exception)
                event.params["productId"] = productId
                eventRelay.onNext(event)
                return Unit
            }
            1 -> {
                val error = input as Throwable
                val log = (target as EventRegistrar).log
                // Nothing is logged when the registrar's log is disabled, and the error is dropped
                // either way.
                if (log.enabled) {
                    log.logger.log(
                        Level.SEVERE,
                        "[REG] Event registration error, name: " + (argument as RegisteredEvent).name,
                        error
                    )
                }
                return Unit
            }
            2 -> {
                // The connection comes from input at call time, while the Event row was fixed at
                // construction.
                val connection = input as SQLiteConnection
                (target as EventDaoImpl).__insertAdapterOfEvent.insert(connection, argument as Event)
                return Unit
            }
            else -> {
                @Suppress("UNCHECKED_CAST")
                val triple = input as Triple<String, String, String>
                val manager = target as SyncManager
                // Builds a SyncRequestCalls from the manager, its syncSettings and this DTO,
                // invokes it with the triple, and returns its result.
                return SyncRequestCalls(manager, manager.syncSettings, argument as SyncRequestDto)(triple)
            }
        }
    }
}
