package billing

import android.app.Activity
import app.billing.ConsumeTask
import app.billing3.LaunchBillingFlow
import app.init.awaitMain
import billing.connection.retryOnDisconnect
import billing.event.BillingFailureEvent
import billing.event.BillingPurchasedEvent
import billing.purchase.PurchaseRepository
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.StandInStore
import io.reactivex.Flowable
import io.reactivex.subscribers.TestSubscriber
import java.util.concurrent.CopyOnWriteArrayList
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class BillingStoreTest {

    private val updates = CopyOnWriteArrayList<Pair<Int, List<Purchase>?>>()
    private val client = BillingClient.newBuilder(RuntimeEnvironment.getApplication())
        .setListener { result, purchases -> updates.add(result.responseCode to purchases) }
        .build()

    @After
    fun unpaid() {
        StandInStore.paid = false
    }

    private fun <T> Flowable<T>.awaitEnd(): TestSubscriber<T> = test().also { awaitMain { it.isTerminated } }

    @Test
    fun aPaidPurchaseIsOwnedUnderItsTypeUntilConsumedThenTheStoreSaysNotOwned() {
        val details = CopyOnWriteArrayList<ProductDetails>()
        val product = QueryProductDetailsParams.Product.newBuilder().setProductId("coins").setProductType("inapp").build()
        client.queryProductDetailsAsync(QueryProductDetailsParams.newBuilder().setProductList(listOf(product)).build()) { _, list ->
            details.addAll(list)
        }
        awaitMain { details.isNotEmpty() }
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val repository = PurchaseRepository(Flowable.just(client))

        StandInStore.paid = true
        LaunchBillingFlow(activity, details[0], "").executeOn(client).awaitEnd().assertComplete()
        awaitMain { updates.isNotEmpty() }
        val purchase = updates[0].second!!.single()
        val event = BillingPurchasedEvent("ESPaymentTransactionFinished", purchase)
        assertEquals("coins", event.params["productId"])
        assertEquals(purchase.orderId, event.params["orderId"])
        repository.purchasesFor("inapp").toFlowable().awaitEnd().assertValue(listOf(purchase))
        repository.purchasesFor("subs").toFlowable().awaitEnd().assertValue(emptyList())

        ConsumeTask(purchase.purchaseToken).executeOn(client).awaitEnd().assertValue(purchase.purchaseToken)
        val again = ConsumeTask(purchase.purchaseToken).executeOn(client).awaitEnd()
        val error = again.errors().single() as BillingException
        assertEquals(BillingClient.BillingResponseCode.ITEM_NOT_OWNED, error.code)
        val failure = BillingFailureEvent("ESConsumeTransactionFailed", error).params
        assertEquals(mapOf("errorCode" to "8", "errorDescription" to "Failure to consume since item is not owned"), failure)
    }

    @Test
    fun aDisconnectRetriesTheRequestAndOtherErrorsReachTheCaller() {
        val connection = Flowable.just(client)
        var attempts = 0
        val request = Flowable.defer {
            attempts++
            if (attempts == 1) Flowable.error(BillingException.fromCode(BillingClient.BillingResponseCode.SERVICE_DISCONNECTED))
            else Flowable.just(attempts)
        }
        request.retryWhen { connection.retryOnDisconnect(it) }.test().assertValue(2)

        val failed = Flowable.error<Int>(IllegalStateException("no client"))
            .retryWhen { connection.retryOnDisconnect(it) }
            .onErrorResumeNext { e: Throwable -> Flowable.error(BillingException.wrap(e)) }
            .test()
        failed.assertError { it is BillingException && it.code == BillingClient.BillingResponseCode.DEVELOPER_ERROR && it.message == "no client" }
    }
}
