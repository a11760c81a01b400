/*
 * Joins two purchase lists into one, with subscriptions first and in-app purchases after.
 */
package billing.purchase

import com.android.billingclient.api.Purchase

class PurchaseMerger : Function2<List<Purchase>, List<Purchase>, List<Purchase>> {
    override fun invoke(inapp: List<Purchase>, subs: List<Purchase>) = subs + inapp
}
