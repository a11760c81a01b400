/*
 * Turns one input into a side effect or a stream, picking the behaviour by the type chosen at
 * construction. Types 0 and 1 flatMap a Flowable of billing clients through an action's executeOn,
 * so each client emitted gives one more merged stream of results. Type 2 registers a release
 * observer on a lifecycle, type 3 writes a log line, and any other type sends a tracking event.
 * Every branch casts owner and the argument to the classes that type expects, so a wrong pairing
 * throws ClassCastException.
 */
package app.billing2

import rb.BatchSendController
import androidx.lifecycle.LifecycleOwner
import fj.ViewBindingDelegate
import config.TrackingConfig
import io.reactivex.Flowable
import java.util.logging.Level
import actions.BillingAction
import app.billing5.AcknowledgeHolder
import payload.PayloadMapper
import tracking.TrackingEvent
import tracking.TrackingEventSender

class ActionHandler(
    val owner: Any,
    val type: Int
) : (Any?) -> Any? {

    override fun invoke(t1: Any?): Any? =
        when (type) {
            // ProductsRepository.queryProducts builds this branch through ArgAdapter type 0, which
            // casts the merged Flowable returned here to a Publisher.
            0 -> {
                val action = t1 as ProductDetailsQuery
                val clients = (owner as ProductsRepository).billingSource
                // The receiver is the query itself, so invoking this reference on a BillingClient
                // runs executeOn of this same query.
                val executeOn = ExecuteOnFunction(
                    1, action, ProductDetailsQuery::class.java, "executeOn",
                    "executeOn(Lcom/android/billingclient/api/BillingClient;)Lio/reactivex/Flowable;", 0
                )
                clients.flatMap { executeOn(it) as Flowable<*> }
            }
            // Same as type 0, but for a BillingAction against the acknowledge holder's billing-client source.
            1 -> {
                val operation = t1 as BillingAction<*>
                val clients = (owner as AcknowledgeHolder).delegate
                clients.flatMap(operation::executeOn)
            }
            // Returns Unit because the work is only the observer registration.
            2 -> {
                val lifecycleOwner = t1 as LifecycleOwner
                lifecycleOwner.lifecycle.addObserver(
                    ViewBindingDelegate.ReleaseObserver(owner as ViewBindingDelegate<*>)
                )
                Unit
            }
            3 -> {
                val logger = (owner as BatchSendController).logger
                // Nothing is logged unless the logger is enabled.
                if (logger.enabled) {
                    logger.logger.log(Level.INFO, "[BATCH] Background trigger")
                }
                Unit
            }
            else -> {
                val event = t1 as TrackingEvent
                (owner as TrackingEventSender).run {
                    // If several providers give a record, only the last non-null one is used; if
                    // none does, the payload stays null.
                    val record = recordProviders
                        .mapNotNull { it.record() }
                        .lastOrNull()
                    val payload = if (record != null) PayloadMapper.map(record) else null
                    val enabled = (configHolder.value as TrackingConfig).settings.enabled
                    dispatcher.send(event, payload, enabled)
                    // The send time is saved only after send returns, so a send that throws leaves
                    // the stored time unchanged.
                    val currentMs = System.currentTimeMillis()
                    timeStore.saveLastSendTime(currentMs)
                }
                Unit
            }
        }
}
