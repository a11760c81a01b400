package billing.purchase

import billing.connection.BillingConnection
import com.android.billingclient.api.Purchase
import io.reactivex.rxjava3.core.BackpressureStrategy
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.Single

class PurchaseRepository(val source: BillingConnection) {

    /**
     * Each subscription runs a fresh query, errors go to retryOnDisconnect, and the single emitted
     * list becomes the result.
     */
    fun purchasesFor(productType: String): Single<List<Purchase>> =
        Flowable.create(PurchaseHistoryQuery(productType), BackpressureStrategy.BUFFER)
            .retryWhen { errors -> source.retryOnDisconnect(errors) }
            .singleOrError()
}
