package preferences

import android.content.Context
import com.f2prateek.rx.preferences2.RxSharedPreferences
import com.android.billingclient.api.Purchase
import products.ProductTypes
import purchasestore.PurchaseCache
import purchasestore.PurchaseStore
import java.util.Collections

/**
 * The billing state of this run: the product types the game registered and the owned purchases.
 */
class PreferencesStore(context: Context) : ProductTypes, PurchaseStore {

    val rxPreferences: RxSharedPreferences =
        RxSharedPreferences.create(context.getSharedPreferences("ads_preferences", Context.MODE_PRIVATE))

    override val types: MutableMap<String, String> = Collections.synchronizedMap(LinkedHashMap())

    override val purchaseCache = PurchaseCache()

    fun addPurchases(purchases: List<Purchase>) {
        purchaseCache.add(purchases)
    }

    fun setPurchases(purchases: List<Purchase>) {
        purchaseCache.set(purchases)
    }

    fun setAdsEnabled(enabled: Boolean) {
        rxPreferences.getBoolean("disable_ads_purchased").set(!enabled)
    }
}
