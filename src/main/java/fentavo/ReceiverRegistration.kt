package fentavo

import android.content.Context
import android.content.IntentFilter

/**
 * Defines minimal info required to register broadcast receiver
 *
 * @property context context used to register the receiver
 * @property filter intent filter
 */
internal class ReceiverRegistration(
    val context: Context,
    val filter: IntentFilter
)
