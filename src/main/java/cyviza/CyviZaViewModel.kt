/*
 * Extends the base consent request view model with a partner count for the ads page and two hooks
 * that act on a pending navigation flag. onAttach opens the router in default mode, and bindPages
 * logs the ads agreement and grants consent. Whichever runs first while the flag is set clears it,
 * so the other skips its action.
 */
package cyviza

import consentlog.ConsentLoggerImpl
import androidx.lifecycle.SavedStateHandle
import com.lorrafen.consent2.agreement.gdpr.analyticslist.AnalyticsData
import consent.impl.ConsentManager2
import eprivacy.EPrivacyState
import pg.BaseConsentRequestViewModel
import consentlog.ConsentLog
import navigation.OpenMode
import consent.navigation.ConsentNavigator
import resources.ResourceProvider

internal class CyviZaViewModel(
    navigator: ConsentNavigator,
    resourceProvider: ResourceProvider,
    consentManager: ConsentManager2,
    consentLogger: ConsentLoggerImpl,
    savedStateHandle: SavedStateHandle
) : BaseConsentRequestViewModel(navigator, resourceProvider, consentManager, consentLogger, savedStateHandle) {

    // Sums the IAB vendors, bool partners, AGAP partners and, if enabled, the analytics partners
    suspend fun calculateVendorCount(consentManager: ConsentManager2): Int {
        // Suspends until this count is ready; agapCount below also suspends, so the sum waits for
        // both.
        val iabCount = consentManager.consent.component.vendorListProvider.vendorsCountState.await()
        val boolCount = consentManager.gdprState.settings.boolPartnerConsent.get().size
        val agapCount = consentManager.consentStorage.source.partnersCount.await()
        // Analytics partners add one per AnalyticsData entry only when ePrivacy is ACCEPTED. For
        // example, iab=10, bool=2, agap=3 and 4 entries give 19.
        val analyticsCount = if (consentManager.ePrivacyState.currentState() == EPrivacyState.ACCEPTED) AnalyticsData.values().size else 0
        ConsentLog.fine { "Partners count: iab=$iabCount, bool=$boolCount, agap=$agapCount, analytics=$analyticsCount" }
        return iabCount + boolCount + analyticsCount + agapCount
    }

    override fun onAttach() {
        if (pendingNavigation) {
            // The flag is cleared before navigating, so a repeated attach does not open the router
            // again.
            pendingNavigation = false
            router.openMode(OpenMode.DEFAULT)
        }
    }

    override fun bindPages() {
        if (pendingNavigation) {
            // Cleared first, so the agreement is logged and consent granted only once per pending
            // flag.
            pendingNavigation = false
            consentLogger.logAdsAgree()
            consentManager.grant()
        }
    }

}
