/*
 * Supplies ViewModelProvider with a PartnersViewModel built from the four dependencies held here.
 * A request for any class that PartnersViewModel cannot be assigned to throws
 * IllegalArgumentException.
 */
package consent.partners

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.navigation.NavigatorWrapper
import ui.adprefs.AdPrefsCache
import app.consent2.ConsentPresenter
import resources.ResourceProvider

class PartnersViewModelFactory(
    private val navigator: NavigatorWrapper,
    private val resourceProvider: ResourceProvider,
    private val logger: ConsentPresenter,
    private val adPrefsCache: AdPrefsCache
) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // isAssignableFrom also accepts supertypes such as ViewModel, and the unchecked cast to T
        // then holds.
        if (modelClass.isAssignableFrom(PartnersViewModel::class.java)) {
            @Suppress("UNCHECKED_CAST")
            return PartnersViewModel(
                navigator,
                resourceProvider,
                logger,
                adPrefsCache,
            ) as T
        }
        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
