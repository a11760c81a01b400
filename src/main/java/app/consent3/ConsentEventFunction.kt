/*
 * Routes one callback to one of six actions chosen by kind, casting owner and the argument to the
 * types that action expects, so a mismatched pairing throws ClassCastException. Kind 0 marks
 * privacy accepted on a ConsentController. Kind 1 returns network availability, and kind 2 sets a
 * batch controller's readiness from a session state code. Kind 3 counts a banner impression and
 * resolves the ad unit again, kind 4 calls OguryBidTokenProvider.a, and any other kind hands
 * consent info to an IronSource fragment.
 */
package app.consent3

import adslog.AdsLog
import adunit.BannerAdUnitController as AdUnitController
import app.session.SessionState
import rb.BatchSendController as BatchController
import com.lorrafen.ads.fragmentation.IronSourceFragment
import com.ogury.ad.OguryBidTokenListener
import com.ogury.ad.OguryBidTokenProvider
import consent.impl.ConsentInfo
import consentlog.ConsentLog
import java.util.logging.Level
import consent.impl.ConsentManager as NetworkChecker
import com.gojuno.koptional.Optional as OptionalValue

/**
 * Triggers on different events
 */
class ConsentEventFunction(val owner: Any, val kind: Int) : (Any?) -> Any? {

    override fun invoke(p1: Any?): Any? {
        return when (kind) {
            0 -> {
                // The cast only checks that the argument is Unit or null; the value itself is
                // never used.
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
                // The cast only checks that the argument is a list; its contents are ignored, and
                // the result is whatever isNetworkAvailable returns.
                p1 as List<*>
                (owner as NetworkChecker).connectivity.isNetworkAvailable()
            }
            2 -> {
                // session state codes 104 and 102 mean the session is not active
                val isActive = !when (p1 as Int?) {
                    SessionState.STOPPED, SessionState.MAY_STOP -> true
                    else -> false
                }

                with(owner as BatchController) {
                    if (logger.isEnabled) {
                        logger.logger.log(Level.INFO, "[BATCH] Session active state changed, isActive: $isActive")
                    }
                    // isReady is the inverse of isActive: it becomes true only for STOPPED or
                    // MAY_STOP, and false for any other code or null.
                    isReady.set(!isActive)
                }
                Unit
            }
            3 -> {
                p1 as OptionalValue<*>?
                with(owner as AdUnitController) {
                    // When the extra config is off, nothing runs: no count, no timestamp and no ad
                    // unit resolution.
                    if (config.isExtraEnabled) {
                        settings.run {
                            // The stored count is read, incremented and written back in the same
                            // block as a fresh timestamp; for example, 4 stored becomes 5.
                            val count = bannerAdUnitSwitchImpressions + 1
                            val log = AdsLog
                            if (log.isEnabled) {
                                log.logger.log(Level.FINE, "[AdUnitController] impressions count incremented: $count")
                            }
                            bannerAdUnitLastActiveTimestamp =
                                System.currentTimeMillis()
                            bannerAdUnitSwitchImpressions = count
                        }

                        // Runs only after the new count and timestamp have been written to
                        // settings.
                        resolveAdUnit(config)
                    }
                }
                Unit
            }
            // Returns whatever OguryBidTokenProvider.a returns for the listener and the string.
            4 -> OguryBidTokenProvider.a(owner as OguryBidTokenListener, p1 as String)
            else -> (owner as IronSourceFragment).iabConsentConsumer(p1 as ConsentInfo)
        }
    }
}
