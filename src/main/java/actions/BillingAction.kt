package actions

import com.android.billingclient.api.BillingClient
import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.FlowableEmitter
import io.reactivex.FlowableOnSubscribe

/**
 * A task run on a connected BillingClient: executeOn hands it the client and emits what the task
 * reports to its emitter.
 */
abstract class BillingAction<T> : FlowableOnSubscribe<T> {

    var billingClient: BillingClient? = null

    abstract fun execute(emitter: FlowableEmitter<T>)

    override fun subscribe(emitter: FlowableEmitter<T>) = execute(emitter)

    fun executeOn(client: BillingClient): Flowable<T> {
        billingClient = client
        return Flowable.create(this, BackpressureStrategy.BUFFER)
    }
}
