/*
 * Runs a purchase query for the type on each billing connection and lets retryOnDisconnect decide
 * when to resubscribe after errors. The result is the first list, as a Single.
 */
package billing.purchase

import billing.connection.BillingConnection
import billing.connection.retryOnDisconnect
import com.android.billingclient.api.Purchase
import io.reactivex.Single

class PurchaseRepository(val source: BillingConnection) {

    fun purchasesFor(productType: String): Single<List<Purchase>> =
        source.flatMap { PurchaseHistoryQuery(productType).executeOn(it) }
            .retryWhen { errors -> source.retryOnDisconnect(errors) }
            .firstOrError()
}
