package app.billing5

import android.annotation.SuppressLint
import billing.connection.BillingConnection
import com.android.billingclient.api.Purchase
import io.reactivex.Flowable

/**
 * Suppresses lint warnings about ignored call results within this class.
 */
@SuppressLint("CheckResult")
class AcknowledgeHolder(val delegate: BillingConnection) {

    /**
     * Acknowledges each purchase on the connected client; a failure is only logged.
     */
    fun acknowledge(purchases: List<Purchase>) {
        Flowable.fromIterable(purchases)
            .map { PurchaseAcknowledge(it) }
            .flatMap { action -> delegate.take(1).flatMap(action::executeOn) }
            .subscribe({ }, getBillingLogger())
    }
}
