package fentavo

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import androidx.core.content.ContextCompat
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.channels.trySendBlocking

/**
 * Implementation of callback flow.
 * Is responsible for registering and unregistering receiver for specified intent filter.
 *
 */
internal class FentaVoCollector(private val registration: ReceiverRegistration) {

    suspend fun collect(scope: ProducerScope<Intent>) {
        val receiver = ContinuationReceiver(scope)
        // Exported, so matching broadcasts from other apps are delivered too.
        ContextCompat.registerReceiver(registration.context, receiver, registration.filter, ContextCompat.RECEIVER_EXPORTED)
        // Suspends until the flow closes or is cancelled, then unregisters so the receiver is not
        // leaked.
        scope.awaitClose { registration.context.unregisterReceiver(receiver) }
    }

    /**
     * Internal listener to receive updates from a broadcasts.
     */
    class ContinuationReceiver(private val continuation: ProducerScope<Intent>) : BroadcastReceiver() {

        override fun onReceive(context: Context?, intent: Intent) {
            // Blocks the receiving thread while the channel is full.
            continuation.trySendBlocking(intent)
        }
    }
}
