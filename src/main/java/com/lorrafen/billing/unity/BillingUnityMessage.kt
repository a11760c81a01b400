/*
 * A Unity message that can also carry purchases and product details as JSON arrays. Every input
 * item adds exactly one element, and an item that can't be read becomes an empty object, so array
 * positions match input positions.
 */
package com.lorrafen.billing.unity

import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.lorrafen.unity.UnityMessage
import org.json.JSONArray
import org.json.JSONObject

internal class BillingUnityMessage(methodName: String) : UnityMessage(methodName) {

    fun putPurchase(name: String, purchase: Purchase): UnityMessage {
        return putPurchases(name, listOf(purchase))
    }

    fun putPurchases(name: String, purchases: List<Purchase>): UnityMessage {
        val array = JSONArray()
        purchases.forEach {
            try {
                // originalJson is parsed into an object, and any parse failure puts an empty
                // object in its place.
                val toJSONObject = JSONObject(it.originalJson)
                array.put(toJSONObject)
            } catch (e: Exception) {
                array.put(JSONObject())
            }
        }
        put(name, array)
        return this
    }

    fun putProducts(name: String, products: List<ProductDetails>): UnityMessage {
        val array = JSONArray()
        products.forEach {
            val skuDetailsString = it.toString()
            // Takes the text between "jsonString='" and the next quote of toString(). For
            // X{jsonString='{"a":1}', y} that is {"a":1}. If either marker is missing the string
            // is empty, JSONObject fails to parse it, and an empty object is used.
            val prefixIndex = skuDetailsString.indexOf("jsonString='")
            val beginIndex = prefixIndex + "jsonString='".length
            val endIndex = skuDetailsString.indexOf('\'', beginIndex + 1)
            val jsonString = if (prefixIndex == -1 || endIndex == -1) {
                ""
            } else {
                skuDetailsString.substring(beginIndex, endIndex)
            }
            val json = try {
                JSONObject(jsonString)
            } catch (e: Exception) {
                JSONObject()
            }
            array.put(json)
        }
        put(name, array)
        return this
    }
}
