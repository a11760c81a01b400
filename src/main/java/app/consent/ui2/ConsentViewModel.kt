/*
 * Consent view model that overrides only two hooks of its base class, and both depend on
 * `pendingNavigation`. When it is set, `flushPending` dismisses through the navigator and
 * `bindPages` opens the terms page through the router. When it is not set, both hooks do nothing.
 */
package app.consent.ui2

import androidx.lifecycle.SavedStateHandle
import consent.impl.ConsentManager2
import consentlog.ConsentLoggerImpl
import consent.navigation.ConsentNavigator
import pg.BaseConsentRequestViewModel
import pg.ConsentPage
import resources.ResourceProvider

class ConsentViewModel(
    navigator: ConsentNavigator,
    resourceProvider: ResourceProvider,
    consentManager: ConsentManager2,
    consentLogger: ConsentLoggerImpl,
    savedStateHandle: SavedStateHandle
): BaseConsentRequestViewModel(
    navigator,
    resourceProvider,
    consentManager,
    consentLogger,
    savedStateHandle,
) {

    override fun flushPending() {
        if (pendingNavigation) {
            navigator.dismiss()
        }
    }

    override fun bindPages() {
        if (pendingNavigation) {
            router.openPage(
                ConsentPage.TermsPage.termsPage
            )
        }
    }
}
