/*
 * Lets a ProductDetailsQuery act as a plain one-argument function: each call casts the receiver to
 * the query and its argument to a BillingClient, then returns the Flowable from executeOn.
 */
package app.billing2

import com.android.billingclient.api.BillingClient
import kotlin.jvm.internal.FunctionReferenceImpl

// Bound reference to ProductDetailsQuery.executeOn.
class ExecuteOnFunction(
    arity: Int,
    receiver: Any,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int
) : FunctionReferenceImpl(
    arity,
    receiver,
    owner,
    name,
    signature,
    flags
), (Any?) -> Any? {

    override fun invoke(p: Any?): Any? = (receiver as ProductDetailsQuery).executeOn(p as BillingClient)
}
