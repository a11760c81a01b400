/*
 * Packs six unrelated callbacks into one Function1, with the constructor's kind choosing the
 * branch. Each branch casts its argument to its own type, so a mismatched argument throws
 * ClassCastException.
 */
package consent.handlers

import analytics2.Partner
import billing.event.BillingEvent
import com.lorrafen.billing.unity.BillingPlugin
import com.ogury.ad.internal.c_2
import com.ogury.ad.internal.q5_2
import com.renlarix.sdk.RenlaRixSettings
import connectivity.ConnectivityLogger
import consent.impl.RegionConsent
import enumcodec.ConsentState
import java.util.logging.Level
import synclog.SyncLogger

public class ConsentCallbacks(private val kind: Int) : Function1<Any?, Any?> {
    /**
     * Kinds 0 to 4 have their own branches; every other value falls through to the connectivity
     * branch.
     */
    override fun invoke(p1: Any?): Any? = when (kind) {
        0 -> {
            val event = p1 as BillingEvent
            with(BillingPlugin) { event.toUnityMessage() }.send()
        }
        1 -> {
            val consent = p1 as RegionConsent
            // Returns true only for an explicit ETS grant; a missing entry gives false.
            consent.partnerConsents[Partner.ETS] == true
        }
        2 -> q5_2.a(p1 as c_2)
        3 -> RenlaRixSettings.setTestMode(p1 as Boolean)
        4 -> {
            val state = p1 as ConsentState
            val log = SyncLogger
            val level = Level.CONFIG
            // The message is built only while sync logging is on.
            if (log.isEnabled) {
                val message = "[Sync] easy consent change detected, state=${state}"
                log.logger.log(level, message)
            }
            Unit
        }
        else -> {
            val connected = p1 as Boolean
            // Only a lost connection is logged; true returns Unit silently.
            if (!connected) {
                val log = ConnectivityLogger
                val level = Level.CONFIG
                if (log.isEnabled) {
                    val message = "No Internet connection"
                    log.logger.log(level, message)
                }
            }
            Unit
        }
    }
}
