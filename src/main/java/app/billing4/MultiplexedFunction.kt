package app.billing4

import android.app.Application
import android.content.Context
import androidx.sqlite.SQLiteConnection
import analytics2.AnalyticsAdapter
import billing2.BillingManager
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.PendingPurchasesParams
import com.lorrafen.ads.fragmentation.OguryFragment
import com.lorrafen.analytics.event.CustomEvent
import consent.impl.ConsentInfo
import app.analytics.controller.AnalyticsControllerImpl2
import eventbatch.EventDaoImpl
import eventmodel.Event
import app.events3.EtsEvent
import io.reactivex.FlowableEmitter
import app.registration.EventRegistrar
import java.util.logging.Level

/**
 * Single-argument function whose behaviour is selected by [kind];
 * [p1] and [p2] hold the values captured for that behaviour.
 */
class MultiplexedFunction(
    val kind: Int,
    val p1: Any?,
    val p2: Any?,
) : Function1<Any?, Any?> {

    @Suppress("CyclomaticComplexMethod", "LongMethod", "UNCHECKED_CAST")
    override fun invoke(p: Any?): Any? {
        // Each branch casts p1, p2 and p to the types its kind expects, so a kind paired with
        // other values throws ClassCastException.
        val result = when (kind) {
            // Kind 0 builds a BillingClient and reports it through the emitter once setup
            // finishes, not from this call.
            0 -> {
                val context = p1 as Application
                val callbacks = p2 as BillingManager
                val emitter = p as FlowableEmitter<BillingClient>
                val builder = BillingClient.newBuilder(context)
                builder.setListener(callbacks)
                builder.enablePendingPurchases(PendingPurchasesParams.newBuilder().enableOneTimeProducts().build())
                val billingClient = builder.build()
                billingClient.startConnection(
                    BillingSetupListener(
                        emitter = emitter,
                        billingClient = billingClient,
                    )
                )
                // The cancellable wraps this same client, so cancelling the emitter reaches the
                // client built above.
                emitter.setCancellable(BillingCancellable(billingClient))
                Unit
            }
            // Kind 1 merges the adapter's cached bundle into the event data before sending;
            // without a cache entry the event goes out unchanged.
            1 -> {
                val event = p as CustomEvent
                val adapter = p2 as AnalyticsAdapter
                val adapterKey = adapter.id
                val adapterBundle = (p1 as AnalyticsControllerImpl2).serviceParams[adapterKey]
                if (adapterBundle != null) {
                    event.event.data.putAll(adapterBundle)
                }
                adapter.sendEvent(event.event, event.eventInfo)
                Unit
            }
            // Kind 2 logs the registration, and only immediate events have their id queued; the id
            // may be null.
            2 -> {
                val registrationId = p as Long?
                val registrar = p1 as EventRegistrar
                val log = registrar.log
                val etsEvent = p2 as EtsEvent
                if (log.isEnabled) {
                    log.logger.log(
                        Level.INFO,
                        "[REG] Event registered, id: $registrationId, event: $etsEvent"
                    )
                }

                if (etsEvent.isImmediate) {
                    registrar.sendQueue.offer(registrationId)
                }
                Unit
            }
            // Kind 3 applies the update for the captured Event on the given connection and returns
            // null rather than Unit.
            3 -> {
                val conn = p as SQLiteConnection
                val dao = p1 as EventDaoImpl
                dao.__updateAdapterOfEvent.handle(conn, p2 as Event)
                null
            }
            else -> {
                // This branch returns whatever applyConsent returns.
                (p2 as OguryFragment).iabConsentConsumer(p as ConsentInfo)
            }
        }
        return result
    }
}
