package preferences

import android.content.Context
import com.android.billingclient.api.Purchase
import products.ProductTypes
import purchasestore.PurchaseCache
import purchasestore.PurchaseStore
import java.util.Collections

/**
 * The billing state of this run: the product types the game registered and the owned purchases.
 */
class PreferencesStore(context: Context) : ProductTypes, PurchaseStore {

    override val types: MutableMap<String, String> = Collections.synchronizedMap(LinkedHashMap())

    override val purchaseCache = PurchaseCache()

    fun addPurchases(purchases: List<Purchase>) {
        purchaseCache.add(purchases)
    }

    fun setPurchases(purchases: List<Purchase>) {
        purchaseCache.set(purchases)
    }
}
