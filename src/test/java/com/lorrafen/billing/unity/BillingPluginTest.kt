package com.lorrafen.billing.unity

import android.app.Activity
import android.os.Handler
import android.os.Looper
import app.init.AppStart
import app.init.awaitMain
import billing2.BillingManager
import com.android.billingclient.api.StandInStore
import com.lorrafen.unity.JavaMessageHandler
import com.lorrafen.unity.UnityMessaging
import com.unity3d.player.UnityPlayer
import java.util.concurrent.CopyOnWriteArrayList
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import server.StandInServer

@RunWith(RobolectricTestRunner::class)
class BillingPluginTest {

    @After
    fun unpaid() {
        StandInStore.paid = false
    }

    @Test
    fun storeLoadsProductsFailsUnpaidBuysAndFinishesAcknowledgesReportsAndConsumesAPaidOne() {
        AppStart.components()
        val messages = CopyOnWriteArrayList<Pair<String, JSONObject>>()
        UnityMessaging.handler = Handler(Looper.getMainLooper())
        UnityMessaging.messageHandler = JavaMessageHandler { method, message -> messages.add(method to JSONObject(message)) }
        fun await(method: String, count: Int = 1): JSONObject {
            awaitMain { messages.count { it.first == method } >= count }
            return messages.filter { it.first == method }[count - 1].second
        }
        UnityPlayer.currentActivity = Robolectric.buildActivity(Activity::class.java).setup().get()

        BillingPlugin.EasyStoreInit("""{"appKey":"${StandInStore.publicKey}","consumable":["coins"],"logs":true}""")
        BillingPlugin.EasyStoreAddProducts("""{"subs":["vip"]}""")
        BillingPlugin.EasyStoreLoad("""{"productIds":["vip","coins"]}""")
        val products = await("productInfo").getJSONArray("products")
        // In-app products come first, then subscriptions.
        assertEquals(
            listOf("coins" to "inapp", "vip" to "subs"),
            (0 until products.length()).map { products.getJSONObject(it).let { p -> p.getString("productId") to p.getString("type") } }
        )

        // The unpaid store cancels the purchase; nothing is owned, so a consume fails.
        BillingPlugin.EasyStoreBuy("""{"productId":"coins","offerToken":""}""")
        assertEquals("1", await("ESPaymentTransactionFailed").getString("errorCode"))
        BillingPlugin.EasyStoreConsume("""{"productId":"coins"}""")
        assertEquals("coins", await("ESConsumeTransactionFailed").getString("productId"))

        // Paid: the purchase finishes, is acknowledged, then consumed once.
        StandInStore.paid = true
        BillingPlugin.EasyStoreBuy("""{"productId":"coins","offerToken":""}""")
        val purchase = await("ESPaymentTransactionFinished").getJSONArray("purchases").getJSONObject(0)
        val token = purchase.getString("purchaseToken")
        assertEquals("coins", purchase.getJSONArray("productIds").getString(0))
        awaitMain { StandInStore.isAcknowledged(token) }
        // A client that connects while the purchase is owned reports it to the maker's server: the
        // store's JSON, its signature and its product type.
        val serviceUrl = System.getProperty("service.url")
        StandInServer.start().use { server ->
            server.serve("/reportApi", "{}")
            System.setProperty("service.url", server.url())
            BillingManager(UnityPlayer.currentActivity.application, StandInStore.publicKey, LinkedHashMap())
            awaitMain { server.received().any { it.method == "POST" && it.path == "/reportApi" && token in it.body && "\"type\":\"inapp\"" in it.body } }
        }
        System.setProperty("service.url", serviceUrl ?: "")
        BillingPlugin.EasyStoreConsume("""{"productId":"coins"}""")
        assertEquals(token, await("ESConsumeTransactionFinished").getJSONArray("purchases").getJSONObject(0).getString("purchaseToken"))
        BillingPlugin.EasyStoreConsume("""{"productId":"coins"}""")
        await("ESConsumeTransactionFailed", 2)
        assertTrue(messages.any { it.first == "purchaseHistory" })
    }
}
