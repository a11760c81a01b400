package billing.connection

import billing.BillingException
import com.android.billingclient.api.BillingClient
import io.reactivex.Flowable

/**
 * The connected billing clients, as the app's components share them.
 */
typealias BillingConnection = Flowable<BillingClient>

/**
 * For retryWhen: a request that failed because the service disconnected runs again; any other
 * error ends it.
 */
fun BillingConnection.retryOnDisconnect(errors: Flowable<Throwable>): Flowable<Throwable> =
    errors.flatMap { error ->
        if (error is BillingException && error.code == BillingClient.BillingResponseCode.SERVICE_DISCONNECTED) {
            Flowable.just(error)
        } else {
            Flowable.error(error)
        }
    }
