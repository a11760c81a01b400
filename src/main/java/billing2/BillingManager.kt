/*
 * Wires purchase handling on top of AppComponents. The constructor seeds the product map, then
 * watches a config state flow. State 101 starts acknowledgement and API reporting subscriptions,
 * and state 100 disposes them. Purchase results arrive in onPurchasesUpdated and restores arrive
 * in onPurchasesRestored. Both filter purchases through purchaseVerifier and acknowledge the
 * survivors. Only updates emit events on stateSubject.
 */
package billing2

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Application
import androidx.annotation.MainThread
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import fe.BillingCoroutineScope
import sdk.AppComponents
import billing.event.BillingEvent
import billing.event.BillingFailureEvent
import billing.event.BillingPurchasedEvent
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import billinglog.BillingLog
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import com.android.billingclient.api.PurchasesUpdatedListener
import rj.ConfigManager
import java.util.ArrayList
import java.util.LinkedHashMap
import java.util.logging.Level

@SuppressLint("CheckResult")
class BillingManager(
    application: Application,
    base64EncodedPublicKey: String,
    products: LinkedHashMap<String, String>
) : BillingManagerApi, PurchasesUpdatedListener {

    /**
     * Owns the subscriptions started for state 101. clear disposes them but leaves the container
     * usable for the next 101.
     */
    val disposables: CompositeDisposable = CompositeDisposable()

    /**
     * Receives this manager as its third argument; the manager implements
     * PurchasesUpdatedListener.
     */
    val billingWrapper: AppComponents = AppComponents(application, base64EncodedPublicKey, this)

    init {
        billingWrapper.preferences.types.putAll(products)
        // Collected in BillingCoroutineScope. Only 100 and 101 act, and other values are ignored.
        // A second 101 with no 100 in between adds a second pair of subscriptions.
        ConfigManager
            .invoke()
            .billingConfig()
            .resendPurchases(true)
            .onEach { state ->
                when (state) {
                    100 -> disposables.clear()
                    101 -> {
                        // Every purchase list emitted by the flowable is acknowledged. The empty
                        // error handler swallows failures instead of crashing.
                        billingWrapper
                            .purchasesFlowable
                            .doOnNext { acknowledgePurchases(it) }
                            .subscribe({ }, { })
                            .also { disposables.add(it) }
                        disposables.add(billingWrapper.apiReporter.reportApi().subscribe())
                    }
                }
            }
            .launchIn(BillingCoroutineScope)
    }

    /**
     * putAll overwrites the value of any key already present.
     */
    override fun addProducts(products: LinkedHashMap<String, String>) {
        billingWrapper.preferences.types.putAll(products)
    }

    override fun purchaseSubscription(
        activity: Activity,
        productId: String,
        offerToken: String
    ): Completable =
        billingWrapper
            .controller
            .purchaseSubscription(activity, productId, offerToken)

    @MainThread
    override fun onPurchasesUpdated(billingResult: BillingResult, purchases: List<Purchase>?) {
        val log = BillingLog
        val level = Level.INFO
        if (log.isEnabled) {
            log.logger.log(level, "Purchases Updated: status[${billingResult.responseCode}], purchases[$purchases]")
        }
        val responseCode = billingResult.responseCode
        val isSuccess = responseCode == BillingClient.BillingResponseCode.OK
        billingWrapper.apply {
            when {
                isSuccess -> {
                    val verifiedPurchases = ArrayList<Purchase>()
                    v@ for (purchase in purchases.orEmpty()) {
                        when {
                            purchaseVerifier.verify(purchase) -> {
                                val infoLog = BillingLog
                                val infoLevel = Level.INFO
                                if (infoLog.isEnabled) {
                                    infoLog.logger.log(infoLevel, "Got a verified purchase: $purchase")
                                }
                            }
                            else -> {
                                val warningLog = BillingLog
                                val warningLevel = Level.WARNING
                                if (warningLog.isEnabled) {
                                    warningLog.logger.log(warningLevel, "Got an invalid purchase: $purchase")
                                }
                                // Skips both the list entry and the event for an unverified
                                // purchase.
                                continue@v
                            }
                        }
                        verifiedPurchases.add(purchase)
                        stateSubject.onNext(
                            BillingPurchasedEvent("ESPaymentTransactionFinished", purchase)
                        )
                    }

                    // Called even when the list is empty, after all events have been emitted.
                    acknowledgePurchases(verifiedPurchases)

                    // Update results go through addPurchases, whereas restores use setPurchases.
                    preferences.addPurchases(verifiedPurchases)
                }
                else -> {
                    stateSubject.onNext(
                        BillingFailureEvent("ESPaymentTransactionFailed", responseCode)
                    )
                }
            }
        }
    }

    /**
     * Runs onPurchasesRestored for each value the source emits and completes when the source
     * completes.
     */
    fun restorePurchases(type: String): Completable =
        billingWrapper
            .logger
            .purchasesFor(type)
            .flatMapCompletable { Completable.fromAction { onPurchasesRestored(it) } }

    override fun purchaseProduct(activity: Activity, productId: String): Completable =
        billingWrapper
            .controller
            .purchaseProduct(activity, productId)

    override fun fetchProducts(productIds: ArrayList<String>): Single<*> =
        billingWrapper
            .repository
            .fetchProducts(productIds)

    override fun newSingle(productId: String): Completable =
        billingWrapper
            .sender
            .newSingle(productId)

    val billingPurchases: Observable<BillingEvent>
        get() = billingWrapper.stateSubject

    val purchaseHistory: Observable<List<Purchase>>
        get() = billingWrapper.preferences.purchaseCache.updates

    /**
     * Shared by the update, restore and state-101 paths.
     */
    fun acknowledgePurchases(purchases: List<Purchase>) {
        billingWrapper.tracker.acknowledge(purchases)
    }

    /**
     * Applies the same verification as updates but emits no events, and it stores the result
     * through setPurchases. Null input becomes an empty list that is still acknowledged and
     * stored.
     */
    internal fun onPurchasesRestored(purchases: List<Purchase>?) {
        val log = BillingLog
        val level = Level.INFO
        if (log.isEnabled) {
            log.logger.log(level, "Purchases Restored: purchases[$purchases]")
        }
        val verifiedPurchases = ArrayList<Purchase>()
        billingWrapper.apply {
            v@ for (purchase in purchases.orEmpty()) {
                when {
                    purchaseVerifier.verify(purchase) -> {
                        val infoLog = BillingLog
                        val infoLevel = Level.INFO
                        if (infoLog.isEnabled) {
                            infoLog.logger.log(infoLevel, "Got a verified purchase: $purchase")
                        }
                    }
                    else -> {
                        val warningLog = BillingLog
                        val warningLevel = Level.WARNING
                        if (warningLog.isEnabled) {
                            warningLog.logger.log(warningLevel, "Got an invalid purchase: $purchase")
                        }
                        continue@v
                    }
                }
                verifiedPurchases.add(purchase)
            }

            acknowledgePurchases(verifiedPurchases)

            preferences.setPurchases(verifiedPurchases)
        }
    }

    companion object {
        /**
         * Volatile makes a write to this field visible to other threads. Nothing in this class
         * assigns it.
         */
        @Volatile
        var instance: BillingManager? = null
    }
}
