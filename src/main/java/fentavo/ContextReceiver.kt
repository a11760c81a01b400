package fentavo

import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

/**
 * Flow of the broadcasts matching filter; the receiver is registered while the flow is collected.
 */
fun Context.receiver(filter: IntentFilter): Flow<Intent> = callbackFlow {
    FentaVoCollector(ReceiverRegistration(this@receiver, filter)).collect(this)
}
