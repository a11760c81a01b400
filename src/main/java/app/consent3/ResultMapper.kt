/*
 * Converts values for several callers through one function object chosen by kind: a screen check,
 * a vendor list filter, a billing message built from product details, an ad activity test, and a
 * switch of the Ogury log level. Casts are unchecked, so the argument must match the kind.
 */
package app.consent3

import android.app.Activity
import com.lorrafen.ads.AdActivities
import com.ogury.core.OguryLog
import com.lorrafen.billing.unity.BillingUnityMessage
import app.selection.VendorListData
import app.selection.VendorListUtils
import com.android.billingclient.api.ProductDetails
import consent.impl.ConsentScreen

class ResultMapper(private val kind: Int) : (Any?) -> Any? {
    override fun invoke(it: Any?): Any? = when (kind) {
        // Returns true for every screen except the ads consent screen; ConsentController uses it
        // as a stream filter.
        0 -> (it as ConsentScreen) != ConsentScreen.SHOW_ADS_CONSENT
        1 -> run {
            val data = it as VendorListData
            // Keeps only active vendors that declare something and use supported purposes only
            data.copy(
                vendors = data.vendors.filter { vendor ->
                    vendor.deletedDate == null &&
                        !(vendor.purposes.isEmpty() && vendor.legIntPurposes.isEmpty() &&
                            vendor.features.isEmpty() && vendor.specialFeatures.isEmpty()) &&
                        vendor.purposes.all { purpose -> VendorListUtils.consentPurposeIds.contains(purpose.id) } &&
                        vendor.legIntPurposes.all { purpose -> VendorListUtils.legIntPurposeIds.contains(purpose.id) }
                }
            )
        }
        2 -> run {
            val products = it as List<ProductDetails>
            // Wraps the product list under the key "products" in a message named
            // "ESProductsRequestFinished".
            BillingUnityMessage("ESProductsRequestFinished").putProducts("products", products)
        }
        // The final branch turns on debug logging for true and keeps only errors for false.
        3 -> {
            val activity = it as Activity
            AdActivities.isAdActivity(activity)
        }
        else -> OguryLog.enable(if (it as Boolean) OguryLog.Level.DEBUG else OguryLog.Level.ERROR)
    }
}
