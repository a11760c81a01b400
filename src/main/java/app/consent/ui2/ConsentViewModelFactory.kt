/*
 * Creates `ConsentViewModel` with a `SavedStateHandle` tied to the owning fragment, and passes in
 * the given navigator, consent manager, logger and resource provider. The null default arguments
 * mean the handle starts with no defaults. Each model it builds has its page data set to the terms
 * options page before it is returned.
 */
package app.consent.ui2

import androidx.fragment.app.Fragment
import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import consent.impl.ConsentManager2
import consentlog.ConsentLoggerImpl
import consent.navigation.ConsentNavigator
import pg.ConsentPage
import resources.ResourceProvider

class ConsentViewModelFactory(
    owner: Fragment,
    private val navigator: ConsentNavigator,
    private val consentManager: ConsentManager2,
    private val consentLogger: ConsentLoggerImpl,
    private val resourceProvider: ResourceProvider,
): AbstractSavedStateViewModelFactory(owner, null) {

    override fun <T : ViewModel> create(
        key: String,
        modelClass: Class<T>,
        handle: SavedStateHandle
    ): T {
        // This check also accepts supertypes. A request for `BaseConsentRequestViewModel` or
        // `ViewModel` gets a `ConsentViewModel` as well.
        if (modelClass.isAssignableFrom(
                ConsentViewModel::class.java
            )) {
            return ConsentViewModel(
                navigator,
                resourceProvider,
                consentManager,
                consentLogger,
                handle,
            ).apply {
                // The starting page is set here and not in the view model, so only models built by
                // this factory get it.
                mutablePageData.value = ConsentPage.TermsOptionsPage.termsOptionsPage
            } as T
        }
        // Any class that `ConsentViewModel` cannot stand in for is rejected.
        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
