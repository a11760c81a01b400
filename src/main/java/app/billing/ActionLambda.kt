package app.billing

import com.android.billingclient.api.Purchase

/**
 * Whether a purchase holds [productId].
 */
class ActionLambda(val productId: String, val kind: Int) : (Any?) -> Any? {

    override fun invoke(p1: Any?): Any? = (p1 as Purchase).products.contains(productId)
}
