package consent3

import androidx.lifecycle.SavedStateHandle
import consent.impl.ConsentManager2
import consentcore.ConsentStep
import consent.logging.ConsentLogger
import pg.BaseConsentRequestViewModel
import pg.ConsentPage
import navigation.ConsentNavigatorImpl
import resources.ResourceProvider

internal class ConsentViewModel(
    navigator: ConsentNavigatorImpl,
    resourceProvider: ResourceProvider,
    consentManager: ConsentManager2,
    consentLogger: ConsentLogger,
    savedState: SavedStateHandle,
) : BaseConsentRequestViewModel(
    navigator = navigator,
    resourceProvider = resourceProvider,
    consentManager = consentManager,
    logger = consentLogger,
    savedState = savedState,
) {
    override fun bindPages() {
        when {
            pendingNavigation -> {
                pendingNavigation = false
                consentManager.grantEasyConsent()
                logger.termsAccepted()
            }
        }
    }

    override fun onStateChanged(state: ConsentStep) {
        super.onStateChanged(state)
        val adsShown = savedState.get<Boolean>("ads_consent_shown") ?: false
        if (state == ConsentStep.SHOW_ADS_CONSENT && !adsShown) {
            pendingNavigation = true
            navigator.navigate(ConsentPage.AdsConsentPage(0))
            savedState["ads_consent_shown"] = true
        }
    }
}
