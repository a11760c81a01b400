/*
 * Routes one callback by kind. Kind 0 wraps vendor list data in Some, kind 1 reports whether an
 * intent is a power connected or disconnected broadcast, and kind 2 logs billing client flow
 * completion. Any other kind sets the Inneractive log level, VERBOSE for true and ERROR for false.
 */
package app.consent3

import android.content.Intent
import billinglog.BillingLog
import com.android.billingclient.api.BillingClient
import android.util.Log
import com.fyber.inneractive.sdk.external.InneractiveAdManager
import java.util.logging.Level
import app.selection.VendorListData
import com.gojuno.koptional.Some

/**
 * Triggers on different events
 */
class MiscActionFunction(val kind: Int) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        return when (kind) {
            0 -> Some(p1 as VendorListData)
            1 -> {
                val intent = p1 as Intent
                // Any other action, including a null action, gives false.
                intent.action == Intent.ACTION_POWER_CONNECTED ||
                    intent.action == Intent.ACTION_POWER_DISCONNECTED
            }
            2 -> {
                // The cast only checks the type; the client itself is never used.
                p1 as BillingClient?
                val log = BillingLog
                if (log.isEnabled) {
                    log.logger.log(Level.FINE, "clientFlowable onComplete")
                }
                Unit
            }
            else -> InneractiveAdManager.setLogLevel(if (p1 as Boolean) Log.VERBOSE else Log.ERROR)
        }
    }
}
