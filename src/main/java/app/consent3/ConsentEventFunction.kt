package app.consent3

import adslog.AdsLog
import adunit.AdUnitController
import batch.BatchController
import com.lorrafen.ads.fragmentation.IronSourceFragment
import com.ogury.ad.OguryBidTokenListener
import com.ogury.ad.OguryBidTokenProvider
import consent.impl.ConsentInfo
import consentlog.ConsentLog
import java.util.logging.Level
import network.NetworkChecker
import util.OptionalValue

/**
 * Triggers on different events
 */
class ConsentEventFunction(val owner: Any, val kind: Int) : (Any?) -> Any? {

    /**
     * Each kind expects a specific owner type and input type, and a mismatch throws
     * ClassCastException.
     */
    override fun invoke(p1: Any?): Any? {
        return when (kind) {
            0 -> {
                // The input only triggers the action; null passes the cast.
                p1 as Unit?
                with(owner as ConsentController) {
                    val log = ConsentLog
                    if (log.isEnabled) {
                        log.logger.log(Level.CONFIG, "[ConsentMigrate] privacy accepted detected")
                    }
                    consentSettings.markPrivacyAccepted()
                }
                Unit
            }
            1 -> {
                // The list's contents are ignored; only current network availability is returned.
                p1 as List<*>
                (owner as NetworkChecker).connectivity.isNetworkAvailable()
            }
            2 -> {
                // session state codes 104 and 102 mean the session is not active
                val isActive = !when (p1 as Int?) {
                    104, 102 -> true
                    else -> false
                }

                with(owner as BatchController) {
                    if (log.isEnabled) {
                        log.logger.log(Level.INFO, "[BATCH] Session active state changed, isActive: $isActive")
                    }
                    // The stored flag is the inverse of isActive.
                    inactive.set(!isActive)
                }
                Unit
            }
            3 -> {
                p1 as OptionalValue<*>?
                with(owner as AdUnitController) {
                    // Nothing is counted or updated while the config is disabled.
                    if (config.isEnabled) {
                        settings.run {
                            // For example, 4 earlier impressions become 5. The timestamp is
                            // written before the count.
                            val count = bannerAdUnitSwitchImpressions + 1
                            val log = AdsLog
                            if (log.isEnabled) {
                                log.logger.log(Level.FINE, "[AdUnitController] impressions count incremented: $count")
                            }
                            bannerAdUnitLastActiveTimestamp =
                                System.currentTimeMillis()
                            bannerAdUnitSwitchImpressions = count
                        }

                        // This runs only after the timestamp and count have been updated.
                        updateConfig(config)
                    }
                }
                Unit
            }
            4 -> OguryBidTokenProvider.a(owner as OguryBidTokenListener, p1 as String)
            else -> IronSourceFragment.handleConsentInfo(owner as IronSourceFragment, p1 as ConsentInfo)
        }
    }
}
