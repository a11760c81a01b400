/*
 * Adds a one-time ads consent step to the consent request flow. When the screen state reaches
 * SHOW_ADS_CONSENT, onStateChanged opens the ads consent page and raises pendingNavigation. The
 * next bindPages call consumes that flag by granting easy consent and logging acceptance. A flag
 * kept in SavedStateHandle keeps the ads page from opening twice for the same saved state.
 */
package consent3

import androidx.lifecycle.SavedStateHandle
import consent.impl.ConsentManager2
import consent.impl.ConsentScreen
import consentlog.ConsentLoggerImpl
import pg.BaseConsentRequestViewModel
import pg.ConsentPage
import consent.navigation.ConsentNavigator
import resources.ResourceProvider

internal class ConsentViewModel(
    navigator: ConsentNavigator,
    resourceProvider: ResourceProvider,
    consentManager: ConsentManager2,
    consentLogger: ConsentLoggerImpl,
    savedState: SavedStateHandle,
) : BaseConsentRequestViewModel(
    navigator = navigator,
    resourceProvider = resourceProvider,
    consentManager = consentManager,
    consentLogger = consentLogger,
    savedState = savedState,
) {
    /**
     * Does nothing unless pendingNavigation is set. The flag is cleared first, so consent is
     * granted and logged once per raise.
     */
    override fun bindPages() {
        when {
            pendingNavigation -> {
                pendingNavigation = false
                consentManager.grantEasyConsent()
                consentLogger.termsAccepted()
            }
        }
    }

    override fun onStateChanged(state: ConsentScreen) {
        super.onStateChanged(state)
        // A missing key counts as not shown.
        val adsShown = savedState.get<Boolean>("ads_consent_shown") ?: false
        if (state == ConsentScreen.SHOW_ADS_CONSENT && !adsShown) {
            // The flag is raised before the page opens, so the matching bindPages call acts on it.
            pendingNavigation = true
            router.openPage(ConsentPage.AdsConsentPage())
            // Recording this in the saved state stops a repeated SHOW_ADS_CONSENT, even after
            // recreation, from opening the page again.
            savedState["ads_consent_shown"] = true
        }
    }
}
