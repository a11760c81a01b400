/*
 * Creates and wires the app's billing objects around one shared stream of connected BillingClient
 * instances. Each repository receives that same stream, and controller and sender also share one
 * PublishSubject of billing events. Two derived streams query in-app and subscription purchases
 * again each time a client is emitted: one serves callers and one feeds the report API. Properties
 * initialize in declaration order, so each must stay below those it uses.
 */
package sdk

import android.app.Application
import app.billing.EventStreamRepository
import app.billing2.ProductsRepository
import app.billing3.BillingRepository
import app.billing4.MultiplexedFunction
import app.billing5.AcknowledgeHolder
import billing.event.BillingEvent
import billing.purchase.PurchaseMerger
import billing.purchase.PurchaseRepository
import billing2.BillingManager
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.Purchase
import com.google.gson.Gson
import consent4.ConsentRepository
import datastore.DataStore
import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.FlowableOnSubscribe
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.BiFunction
import io.reactivex.subjects.PublishSubject
import preferences.PreferencesStore
import purchases.PurchaseInfo
import reportapi.ReportApi
import analytics.device.DeviceInfoCollector
import com.lorrafen.web.utils.DeviceInfoSerializer

class AppComponents(context: Application, sdkId: String, billingManager: BillingManager) {

    val preferences = PreferencesStore(context)

    private val consentRepository = ConsentRepository(context, Gson())

    val purchaseVerifier = DataStore(context, sdkId)
    val stateSubject = PublishSubject.create<BillingEvent>()
    /**
     * replay(1).refCount() shares one connection among all subscribers and hands the latest client
     * to late subscribers. When the last subscriber leaves, the upstream is disposed, and a new
     * subscriber starts it again on the main thread.
     */
    private val stateFlow: Flowable<BillingClient> =
        Flowable.create(
            FlowableOnSubscribe<BillingClient> { MultiplexedFunction(0, context, billingManager).invoke(it) },
            BackpressureStrategy.LATEST
        )
            .replay(1)
            .refCount()
            .subscribeOn(AndroidSchedulers.mainThread())

    val repository = ProductsRepository(preferences, stateFlow)
    val controller = BillingRepository(stateFlow, repository, stateSubject)
    val sender = EventStreamRepository(preferences, stateFlow, stateSubject)
    val tracker = AcknowledgeHolder(stateFlow)
    val logger = PurchaseRepository(stateFlow)

    /** The purchases owned, subscriptions first, each time the client connects. */
    val purchasesFlowable: Flowable<List<Purchase>> = stateFlow.flatMapSingle {
        // zip waits for both queries, and if either one fails, the error ends this flowable.
        Single.zip(
            logger.purchasesFor(BillingClient.ProductType.INAPP),
            logger.purchasesFor(BillingClient.ProductType.SUBS),
            BiFunction<List<Purchase>, List<Purchase>, List<Purchase>> { inapp, subs -> PurchaseMerger().invoke(inapp, subs) }
        )
    }

    /** The purchases owned with their product type, as the report sends them, each time the client connects. */
    private val reportedPurchases: Flowable<List<PurchaseInfo>> = stateFlow.flatMapSingle {
        // Subscriptions come first: one in-app purchase A and subscriptions B and C give [B, C,
        // A].
        Single.zip(reported(BillingClient.ProductType.INAPP), reported(BillingClient.ProductType.SUBS),
            BiFunction<List<PurchaseInfo>, List<PurchaseInfo>, List<PurchaseInfo>> { inapp, subs -> subs + inapp })
    }

    private fun reported(type: String) =
        logger.purchasesFor(type).map { list -> list.map { PurchaseInfo(it.originalJson, it.signature, type) } }

    /**
     * Must stay below reportedPurchases, which would still be null here otherwise.
     */
    val apiReporter = ReportApi(reportedPurchases, context.packageName, DeviceInfoSerializer(DeviceInfoCollector(context)))
}
