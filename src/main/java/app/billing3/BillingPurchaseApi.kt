/*
 * Starts purchases; each call returns a Completable that launches the billing flow from the given
 * Activity.
 */
package app.billing3

import android.app.Activity
import io.reactivex.Completable

interface BillingPurchaseApi {

    fun purchaseSubscription(activity: Activity, productId: String, offerToken: String): Completable

    fun purchaseProduct(activity: Activity, productId: String): Completable
}
