/*
 * Wraps a LaunchBillingFlow as a function of BillingClient: each invoke runs executeOn on the
 * given client. DelegatingListener kind 0 adapts it into a Publisher-returning Rx function.
 */
package app.billing3

import com.android.billingclient.api.BillingClient
import kotlin.jvm.internal.FunctionReferenceImpl

class BillingClientFunctionReference(
    arity: Int,
    receiver: Any?,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int
) : FunctionReferenceImpl(arity, receiver, owner, name, signature, flags), (BillingClient) -> Any? {

    override fun invoke(client: BillingClient): Any? {
        // The receiver must be a LaunchBillingFlow, or this cast throws ClassCastException.
        return (receiver as LaunchBillingFlow).executeOn(client)
    }
}
