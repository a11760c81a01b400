package app.consent3

import android.app.Activity
import com.lorrafen.ads.AdActivities
import com.lorrafen.ads.fragmentation.OguryFragment
import com.lorrafen.billing.unity.BillingUnityMessage
import consentflow.ConsentAction
import vendors.SupportedPurposes
import vendors.VendorListData

/**
 * Dispatches on kind; each branch casts its input to the type that kind expects, so a mismatched
 * input throws ClassCastException.
 */
class ResultMapper(private val kind: Int) : (Any?) -> Any? {
    override fun invoke(it: Any?): Any? = when (kind) {
        // True for every action except SHOW_ADS_CONSENT.
        0 -> (it as ConsentAction) != ConsentAction.SHOW_ADS_CONSENT
        1 -> run {
            val data = it as VendorListData
            // Keeps only active vendors that declare something and use supported purposes only
            data.copy(
                vendors = data.vendors.filter { vendor ->
                    vendor.deletedDate == null &&
                        !(vendor.purposes.isEmpty() && vendor.legIntPurposes.isEmpty() &&
                            vendor.features.isEmpty() && vendor.specialFeatures.isEmpty()) &&
                        vendor.purposes.all { purpose -> SupportedPurposes.consentPurposeIds.contains(purpose.id) } &&
                        vendor.legIntPurposes.all { purpose -> SupportedPurposes.legIntPurposeIds.contains(purpose.id) }
                }
            )
        }
        2 -> run {
            val products = it as List<*>
            // The products list is passed through without cast checks on its elements.
            BillingUnityMessage("ESProductsRequestFinished").putProducts("products", products)
        }
        3 -> {
            val activity = it as Activity
            AdActivities.isAdActivity(activity)
        }
        else -> OguryFragment.onResult(it as Boolean?)
    }
}
