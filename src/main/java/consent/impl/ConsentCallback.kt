/*
 * Acts as one function object whose type picks the body: 0 tests for the FINISH screen, 1 sends a
 * purchases message, 2 counts rows with immediate_event = 0, and any other type sets a debug flag
 * on the UI thread.
 */
package consent.impl

import androidx.sqlite.SQLiteConnection
import com.applovin.sdk.AppLovinSdkUtils
import com.mbridge.msdk.MBridgeConstans
import com.lorrafen.billing.unity.BillingUnityMessage

// Several callbacks in one class; [type] selects the body that runs.
class ConsentCallback(
    val type: Int
) : (Any?) -> Any? {
    override fun invoke(state: Any?): Any? {
        return when(type)
        {
            0      -> {
                val action = state as ConsentScreen
                // True only for FINISH; ConsentManager2.observeInitialCheck uses this to wait for
                // the final result.
                return action == ConsentScreen.FINISH
            }
            1     -> {
                // A null list fails at the !! below with NullPointerException before any message
                // is sent.
                @Suppress("UNCHECKED_CAST")
                val content = state as List<Nothing>?
                BillingUnityMessage("ESUpdateTransactionsFinished")
                    .putPurchases("purchases", content!!).send()
                // Returns Unit so this branch still yields a value for the Any? result.
                Unit
            }
            2      -> {
                val contents = state as SQLiteConnection
                val statement = contents.prepare("SELECT COUNT(*) FROM events WHERE immediate_event = 0")
                try {
                    // COUNT(*) returns one row, so step() is normally true; 0 is the fallback when
                    // no row comes back, and finally closes the statement even when step or
                    // getLong throws.
                    if (statement.step()) statement.getLong(0) else 0L
                } finally {
                    statement.close()
                }
            }
            else -> {
                // Every other type is MintegralFragment's enableTesting, so state must be a Boolean.
                AppLovinSdkUtils.runOnUiThread { MBridgeConstans.DEBUG = state as Boolean }
            }
        }
    }
}
