/*
 * Static entry points through which Unity drives billing: init, product registration, loading
 * product info, buying and consuming. EasyStoreInit must run first, because it creates the shared
 * BillingManager that the lazy billingService later looks up. Results flow back as
 * BillingUnityMessage objects, which are sent on the Unity main-thread scheduler. Errors are
 * logged or swallowed rather than thrown back to the caller.
 */
package com.lorrafen.billing.unity

import android.app.Application
import android.content.Context
import com.android.billingclient.api.ProductDetails
import com.lorrafen.unity.JsonArgs
import com.lorrafen.unity.UnityActivityProvider
import com.lorrafen.unity.UnityMessage
import com.lorrafen.unity.UnitySchedulers
import com.lorrafen.unity.toJsonArgs
import billing.event.BillingEvent
import billing.event.BillingPurchaseEvent
import io.reactivex.rxkotlin.subscribeBy
import billinglog.BillingLogs
import billing2.BillingManager
import billing2.BillingManagerApi
import java.util.logging.Level

internal object BillingPlugin {

    /**
     * requireNotNull throws while no manager exists; Kotlin's lazy does not cache a failed
     * initializer, so a later access tries again.
     */
    private val billingService: Lazy<BillingManagerApi> = lazy { requireNotNull(BillingManager.instance) }

    @JvmStatic
    fun EasyStoreAddProducts(params: String) {
        val args = params.toJsonArgs("couldn't parse addProducts params")
        val productTypeMap: LinkedHashMap<String, String> = buildProductTypeMap(args)

        billingService.value
            .addProducts(productTypeMap)
    }

    @JvmStatic
    fun EasyStoreBuy(params: String) {
        val args = params.toJsonArgs("couldn't parse buy params")
        val activity = UnityActivityProvider.getCurrentActivity()
        if (activity == null) {
            BillingLogs.e("Could not buy because UnityActivity doesn't exist")
            return
        }
        val offerToken = args.getString("offerToken")
        val productId = args.getString("productId")
        // A non-empty offerToken selects the subscription flow; an empty one selects a plain
        // product purchase.
        val completable = if (offerToken.isNotEmpty()) {
            BillingLogs.d("[Unity] launching billing flow with offer token")
            billingService.value.purchaseSubscription(activity, productId, offerToken)
        } else {
            BillingLogs.d("[Unity] launching billing flow")
            billingService.value.purchaseProduct(activity, productId)
        }
        // onErrorComplete turns a failure into completion after logging, so subscribe() with no
        // error handler never receives an error.
        completable
            .doOnError {
                BillingLogs.e("[Unity] billing flow error $it")
            }
            .onErrorComplete()
            .subscribe()
    }

    @JvmStatic
    fun EasyStoreConsume(params: String) {
        val args = params.toJsonArgs("couldn't parse consume params")
        val api = billingService.value
        args.getString("productId")
            .let { productId ->
                api.newSingle(productId)
                    .onErrorComplete()
                    .subscribe()
            }
    }

    @JvmStatic
    fun EasyStoreInit(params: String) {
        val args = params.toJsonArgs("couldn't parse init params")

        // Logging changes only when a "logs" key is present: true sets Level.ALL, false sets
        // Level.OFF.
        if (args.hasValue("logs")) {
            val logsEnabled = args.getBoolean("logs")
            BillingLogs.setLogLevel(if (logsEnabled) Level.ALL else Level.OFF)
        }
        val context = UnityActivityProvider.getCurrentActivity()
        // Only the first successful init builds the manager, from that call's appKey and product
        // lists; later calls reuse it and ignore those arguments.
        val billingManger = if (context != null) {
            val applicationContext = context.applicationContext
            val key = args.getString("appKey")
            val productTypeMap = buildProductTypeMap(args)
            // the shared billing manager is created once, under a lock
            if (BillingManager.instance == null) {
                synchronized(BillingManager::class.java) {
                    if (BillingManager.instance == null) {
                        BillingManager.instance = InitBilling(
                            applicationContext = applicationContext,
                            key = key,
                            productTypeMap = productTypeMap
                        )
                    }
                }
            }
            requireNotNull(BillingManager.instance)
        } else {
            BillingLogs.e("Could not init billing because UnityActivity doesn't exist")
            // Without an activity, init goes on only if a manager already exists; otherwise it
            // returns quietly.
            try {
                requireNotNull(BillingManager.instance)
            } catch (e: Exception) {
                return
            }
        }

        // Each billing event becomes a Unity message and is sent on the main-thread scheduler;
        // stream errors are ignored.
        billingManger.billingPurchases
            .observeOn(UnitySchedulers.getMainThreadScheduler())
            .subscribeBy(
                onError = {},
                onNext = {
                    it.toUnityMessage()
                        .send()
                }
            )

        // Each purchase history emission is sent as a "purchaseHistory" message carrying the
        // purchases under "purchases".
        billingManger.purchaseHistory
            .observeOn(UnitySchedulers.getMainThreadScheduler())
            .subscribeBy(
                onError = {},
                onNext = {
                    BillingUnityMessage("purchaseHistory")
                        .putPurchases("purchases", it)
                        .send()
                }
            )
    }

    @JvmStatic
    fun EasyStoreLoad(params: String) {
        val args = params.toJsonArgs("couldn't parse getProductInfo params")
        val api = billingService.value
        args.getStringList("productIds")
            .let { productIds ->
                api.fetchProducts(productIds)
                    .observeOn(UnitySchedulers.getMainThreadScheduler())
                    .map {
                        BillingUnityMessage("productInfo")
                            .putProducts("products", it as List<ProductDetails>)
                    }
                    .onErrorReturn {
                        BillingUnityMessage("productInfo")
                            .putProducts("products", emptyList())
                    }
                    .subscribeBy(
                        onSuccess = { message ->
                            message.send()
                        }
                    )
            }
    }

    @JvmStatic
    fun GetModuleVersion(): String = "5.5.0-streamA"

    private fun InitBilling(
        applicationContext: Context,
        key: String,
        productTypeMap: LinkedHashMap<String, String>
    ): BillingManager {
        BillingLogs.i("[Initialize] called")

        // The cast throws ClassCastException if the application context is not an Application.
        val application = applicationContext.applicationContext as Application
        return BillingManager(application, key, productTypeMap)
            .also {
                BillingLogs.i("[Initialize] completed")
            }
    }

    /**
     * A purchase event sends its single purchase as a one-element "purchases" array; any other
     * event sends its params.
     */
    internal fun BillingEvent.toUnityMessage(): UnityMessage {
        return when (this) {
            is BillingPurchaseEvent -> {
                BillingUnityMessage(name)
                    .putPurchase("purchases", purchase)
            }
            else ->
                BillingUnityMessage(name)
                    .put(params)
        }
    }

    /**
     * Maps each product id to its billing type. For consumable ["a"], nonconsumable ["b"] and subs
     * ["c"], the result is {a=inapp, b=inapp, c=subs}. An id listed under both in-app and subs
     * ends up as "subs", since map plus keeps the right-hand value, and the id keeps its first
     * position.
     */
    private fun buildProductTypeMap(args: JsonArgs): LinkedHashMap<String, String> {
        val inAppProducts = listOf("consumable", "nonconsumable")
            .filter { args.hasValue(it) }
            .flatMap { args.getStringList(it) }
            .associateWith { "inapp" }

        val subsProducts = listOf("subs")
            .filter { args.hasValue(it) }
            .flatMap { args.getStringList(it) }
            .associateWith { "subs" }

        return LinkedHashMap(inAppProducts + subsProducts)
    }
}
