package app.billing3

import android.app.Activity

interface BillingPurchaseApi {

    /**
     * A blank offerToken leaves no offer set on the flow parameters.
     */
    fun purchaseSubscription(activity: Activity, productId: String, offerToken: String): hu.b_2

    fun purchaseProduct(activity: Activity, productId: String): hu.b_2
}
