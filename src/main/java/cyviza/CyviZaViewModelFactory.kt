/*
 * Creates the CyviZa view model with the saved state of the owning fragment, with no default
 * arguments. The navigator, consent manager, logger and resources it holds are passed into the
 * model. After construction, a coroutine in the model's own scope computes the partner count and
 * posts an ads consent page with that count as text. The page data therefore arrives after
 * creation, not with it.
 */
package cyviza

import consentlog.ConsentLoggerImpl
import androidx.fragment.app.Fragment
import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import consent.impl.ConsentManager2
import pg.ConsentPage
import kotlinx.coroutines.launch
import consent.navigation.ConsentNavigator
import resources.ResourceProvider

internal class CyviZaViewModelFactory(
    owner: Fragment,
    private val navigator: ConsentNavigator,
    private val consentManager: ConsentManager2,
    private val consentLogger: ConsentLoggerImpl,
    private val resourceProvider: ResourceProvider
) : AbstractSavedStateViewModelFactory(owner, null) {

    override fun <T : ViewModel> create(key: String, modelClass: Class<T>, handle: SavedStateHandle): T {
        // Also matches a request for a supertype of CyviZaViewModel.
        if (modelClass.isAssignableFrom(CyviZaViewModel::class.java)) {

            return CyviZaViewModel(
                navigator,
                resourceProvider,
                consentManager,
                consentLogger,
                handle
            ).apply {
                // Publish the ads page with the total partner count
                viewModelScope.launch {
                    // This runs in viewModelScope, so it is cancelled if the model is cleared
                    // before the counts resolve.
                    val partnersCount = calculateVendorCount(consentManager)
                    mutablePageData.setValue(ConsentPage.AdsConsentPage(listOf(partnersCount.toString())))
                }
            } as T
        }
        // Any class that CyviZaViewModel cannot be assigned to ends up here.
        throw IllegalArgumentException("Unknown ViewModel class")
    }

}
