/*
 * Creates ConsentViewModel with a SavedStateHandle tied to the owner fragment, injecting the
 * navigator, manager, logger and resources it is given. Default arguments are null.
 */
package consent3

import androidx.fragment.app.Fragment
import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import consent.impl.ConsentManager2
import consentlog.ConsentLoggerImpl
import pg.ConsentPage
import consent.navigation.ConsentNavigator
import resources.ResourceProvider

/**
 * The final cast to T is unchecked; the branch condition is what ensures T can hold a
 * ConsentViewModel.
 */
@Suppress("UNCHECKED_CAST")
internal class ConsentViewModelFactory(
    owner: Fragment,
    private val navigator: ConsentNavigator,
    private val consentManager: ConsentManager2,
    private val consentLogger: ConsentLoggerImpl,
    private val resourceProvider: ResourceProvider,
) : AbstractSavedStateViewModelFactory(owner, null) {

    override fun <T : ViewModel> create(
        key: String,
        modelClass: Class<T>,
        handle: SavedStateHandle
    ): T {
        return when {
            // True for ConsentViewModel or any of its supertypes. For example, a request for
            // BaseConsentRequestViewModel also receives a ConsentViewModel.
            modelClass.isAssignableFrom(ConsentViewModel::class.java) -> {
                ConsentViewModel(
                    navigator = navigator,
                    resourceProvider = resourceProvider,
                    consentManager = consentManager,
                    consentLogger = consentLogger,
                    savedState = handle
                ).apply {
                    // Every new instance starts on the terms page.
                    mutablePageData.value = ConsentPage.TermsPage.termsPage
                }
            }
            else -> throw IllegalArgumentException("Unknown ViewModel class")
        } as T
    }
}
