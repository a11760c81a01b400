package sdk

import android.app.Application
import app.billing.EventStreamRepository
import app.billing2.ProductsRepository
import app.billing2.SubscribeAdapter
import app.billing3.BillingRepository
import app.billing3.ConsumerAdapter
import app.billing5.AcknowledgeHolder
import billing.event.BillingEvent
import billing.purchase.PurchaseRepository
import billing2.BillingManager
import billingstate.DisposeAction
import billingstate.StateEmitter
import connectivity.ConnectionManager
import consent4.ConsentRepository
import datastore.DataStore
import io.reactivex.subjects.PublishSubject
import preferences.PreferencesStore
import java.util.concurrent.atomic.AtomicReference

/**
 * Every component built here receives the same stateFlow instance, and all but one share
 * stateSubject.
 */
class AppComponents(context: Application, sdkId: String, billingManager: BillingManager) {

    private val preferences = PreferencesStore(context)

    private val consentRepository = ConsentRepository(context, ConnectionManager.getInstance(context), preferences)

    private val dataStore = DataStore(context, sdkId)
    private val stateSubject = PublishSubject.create<BillingEvent>()
    /**
     * Property initializers run top to bottom, so stateFlow must stay declared above the
     * components that take it.
     */
    private val stateFlow = run {
        val scheduler = ru.d_2.a.g(iu.a_2.a())
        val source = su.b_2(SubscribeAdapter(StateEmitter(0, context, billingManager), 5))
        val bufferSize = hu.g.a
        ou.b_2.b(bufferSize, "bufferSize")
        // Each stage gets its own fresh AtomicReference, which is passed to both the helper and
        // the constructor.
        val publishReference = AtomicReference<Any?>()
        val publishedSource = su.y_2(
            su.y_2.a_2(publishReference, bufferSize), source, publishReference, bufferSize
        ).m()
        val wrappedSource = su.c0_2(publishedSource)
        ou.b_2.b(1, "bufferSize")
        val replayBuffer = su.f0_2.f()
        val replayReference = AtomicReference<Any?>()
        val replayedSource = su.f0_2(
            su.f0_2.g(replayReference, replayBuffer), wrappedSource, replayReference, replayBuffer
        ).m()
        val hookedSource = su.d_2(replayedSource, ou.a_2.d, ConsumerAdapter(DisposeAction(0), 1))
        uu.b_2(scheduler, hookedSource)
    }

    /**
     * These must follow stateFlow and stateSubject, or they would receive null during
     * construction.
     */
    val repository = ProductsRepository(preferences, stateFlow)
    val controller = BillingRepository(stateFlow, repository, stateSubject)
    val sender = EventStreamRepository(preferences, stateFlow, stateSubject)
    val tracker = AcknowledgeHolder(stateFlow)
    val logger = PurchaseRepository(stateFlow)
}
