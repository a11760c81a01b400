/*
 * A bound function reference whose invoke casts its argument to BillingClient and calls executeOn
 * on the stored ConsumeTask receiver.
 */
package app.billing

import com.android.billingclient.api.BillingClient
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Bound reference to [ConsumeTask.executeOn].
 */
class ExecuteOnReference(
    arity: Int,
    receiver: Any?,
    owner: Class<*>?,
    name: String?,
    signature: String?,
    flags: Int
) : FunctionReferenceImpl(arity, receiver, owner, name, signature, flags), (Any?) -> Any? {
    override operator fun invoke(p1: Any?): Any? {
        val client = p1 as BillingClient
        // The receiver must be a ConsumeTask, or the cast throws ClassCastException.
        return (receiver as ConsumeTask).executeOn(client)
    }
}
